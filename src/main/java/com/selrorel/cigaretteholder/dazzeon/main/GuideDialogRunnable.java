/*
 * Runnable that shows the guide message from the string resources in a dialog built through
 * DialogBuilder, with SmokingData's shared typeface.
 */
package com.selrorel.cigaretteholder.dazzeon.main;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.view.dialog.DialogAnimation;
import com.selrorel.cigaretteholder.dazzeon.view.dialog.DialogBuilder;

final class GuideDialogRunnable
  implements Runnable
{
  private MainActivity activity;

  GuideDialogRunnable(MainActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Shows a cancelable dialog that fades in with duration 500. Its callback ignores the answer.
   */
  @Override
  public final void run()
  {
    // show() comes last, after every with call has configured the builder; EmptyDialogCallback
    // receives this runnable.
    DialogBuilder.getInstance(this.activity).withCancelable(true).withMessage(this.activity.getResources().getString(R.string.main_activity_guide)).withTypeface(SmokingData.getTypeface()).withDuration(500).withEffect(DialogAnimation.Fadein).withCallback(new EmptyDialogCallback(this)).show();
  }
}
