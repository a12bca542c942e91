package com.selrorel.cigaretteholder.dazzeon.moments;

import android.view.View;

import com.selrorel.cigaretteholder.dazzeon.R;

final class DetailBackClickListener
  implements View.OnClickListener
{
  private MomentsDetailActivity activity;

  DetailBackClickListener(MomentsDetailActivity paramMomentsDetailActivity)
  {
    this.activity = paramMomentsDetailActivity;
  }

  /**
   * Same exit as the Back key in MomentsDetailActivity: finish, then the slide-right-out
   * transition.
   */
  @Override
  public final void onClick(View paramView)
  {
    this.activity.finish();
    this.activity.overridePendingTransition(0, R.anim.slide_right_out);
  }
}
