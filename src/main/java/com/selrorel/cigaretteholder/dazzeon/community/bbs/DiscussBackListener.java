package com.selrorel.cigaretteholder.dazzeon.community.bbs;

import android.view.View;

import com.selrorel.cigaretteholder.dazzeon.R;

final class DiscussBackListener implements View.OnClickListener
{
  private IdentifyDiscussActivity activity;

  DiscussBackListener(IdentifyDiscussActivity paramIdentifyDiscussActivity)
  {
    this.activity = paramIdentifyDiscussActivity;
  }

  public final void onClick(View paramView)
  {
    this.activity.finish();
    this.activity.overridePendingTransition(0, R.anim.slide_right_out);
  }
}
