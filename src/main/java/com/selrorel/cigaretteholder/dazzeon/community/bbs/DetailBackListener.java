/*
 * Closes the detail screen on click; overridePendingTransition comes after finish() so the exit
 * slides out to the right with no enter animation.
 */
package com.selrorel.cigaretteholder.dazzeon.community.bbs;

import android.view.View;

import com.selrorel.cigaretteholder.dazzeon.R;

final class DetailBackListener implements View.OnClickListener
{
  private IdentifyDetailActivity activity;

  DetailBackListener(IdentifyDetailActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    this.activity.finish();
    this.activity.overridePendingTransition(0, R.anim.slide_right_out);
  }
}
