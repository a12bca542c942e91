/*
 * Sends index 1 to the activity's homeListener whenever a dialog is dismissed, however the dialog
 * was closed.
 */
package com.selrorel.cigaretteholder.dazzeon.main;

import android.content.DialogInterface;

final class DialogDismissListener
  implements DialogInterface.OnDismissListener
{
  private MainActivity activity;

  DialogDismissListener(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onDismiss(DialogInterface dialog)
  {
    this.activity.homeListener.onIndexChanged(1);
  }
}
