package com.selrorel.cigaretteholder.dazzeon.main;

import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.view.dialog.ConfirmCallback;

final class StartupDialogCallback
  implements ConfirmCallback
{
  StartupDialogCallback(MainActivity activity)
  {
  }

  /**
   * Only a positive answer changes anything. The holder device is saved before the user info, and the
   * activity argument is not kept.
   */
  @Override
  public final void onResult(boolean confirmed)
  {
    if (confirmed)
    {
      SmokingData.getChDevice().setFilter(10000);
      SmokingData.saveChDevice();
      SmokingData.saveUserInfo();
    }
  }
}
