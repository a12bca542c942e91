package com.selrorel.cigaretteholder.dazzeon.main;

import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.view.dialog.ConfirmCallback;

final class LoginDialogCallback
  implements ConfirmCallback
{
  LoginDialogCallback(MainActivity activity)
  {
  }

  /**
   * Unlike the startup callback, a confirmation saves only the holder device, not the user info.
   */
  @Override
  public final void onResult(boolean confirmed)
  {
    if (confirmed)
    {
      SmokingData.getChDevice().setFilter(10000);
      SmokingData.saveChDevice();
    }
  }
}
