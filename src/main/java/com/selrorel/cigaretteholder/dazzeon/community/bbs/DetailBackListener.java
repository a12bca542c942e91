package com.selrorel.cigaretteholder.dazzeon.community.bbs;

import android.view.View;

import com.selrorel.cigaretteholder.dazzeon.R;

final class DetailBackListener implements View.OnClickListener
{
  private IdentifyDetailActivity activity;

  DetailBackListener(IdentifyDetailActivity paramIdentifyDetailActivity)
  {
    this.activity = paramIdentifyDetailActivity;
  }

  public final void onClick(View paramView)
  {
    this.activity.finish();
    this.activity.overridePendingTransition(0, R.anim.slide_right_out);
  }
}
