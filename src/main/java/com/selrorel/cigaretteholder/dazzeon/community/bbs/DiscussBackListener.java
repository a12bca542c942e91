/*
 * Closes the discussion screen on click; overridePendingTransition follows finish() so the exit
 * slides out to the right with no enter animation.
 */
package com.selrorel.cigaretteholder.dazzeon.community.bbs;

import android.view.View;

import com.selrorel.cigaretteholder.dazzeon.R;

final class DiscussBackListener implements View.OnClickListener
{
  private IdentifyDiscussActivity activity;

  DiscussBackListener(IdentifyDiscussActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    this.activity.finish();
    this.activity.overridePendingTransition(0, R.anim.slide_right_out);
  }
}
