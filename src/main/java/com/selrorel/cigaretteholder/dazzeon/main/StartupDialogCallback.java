package com.selrorel.cigaretteholder.dazzeon.main;

import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.view.dialog.ConfirmCallback;

final class StartupDialogCallback
  implements ConfirmCallback
{
  StartupDialogCallback(MainActivity paramMainActivity)
  {
  }

  /**
   * Only a positive answer changes anything. The holder device is saved before the user info, and the
   * activity argument is not kept.
   */
  @Override
  public final void onResult(boolean paramBoolean)
  {
    if (paramBoolean)
    {
      SmokingData.getChDevice().setFilter(10000);
      SmokingData.saveChDevice();
      SmokingData.saveUserInfo();
    }
  }
}
