/*
 * Closes the detail screen on click, passing 0 as the enter animation so only slide_right_out
 * plays, the same transition the Back key uses.
 */
package com.selrorel.cigaretteholder.dazzeon.moments;

import android.view.View;

import com.selrorel.cigaretteholder.dazzeon.R;

final class DetailBackClickListener
  implements View.OnClickListener
{
  private MomentsDetailActivity activity;

  DetailBackClickListener(MomentsDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.finish();
    this.activity.overridePendingTransition(0, R.anim.slide_right_out);
  }
}
