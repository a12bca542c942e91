package com.selrorel.cigaretteholder.dazzeon.community.bbs;

import android.content.Intent;
import android.view.View;

import com.selrorel.cigaretteholder.dazzeon.R;

final class DetailDiscussClickListener
  implements View.OnClickListener
{
  private IdentifyDetailActivity activity;

  DetailDiscussClickListener(IdentifyDetailActivity paramIdentifyDetailActivity)
  {
    this.activity = paramIdentifyDetailActivity;
  }

  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent(this.activity, IdentifyDiscussActivity.class);
    localIntent.putExtra("articleUid", this.activity.articleUid);
    this.activity.startActivity(localIntent);
    this.activity.overridePendingTransition(R.anim.slide_right_in, R.anim.common_stay);
  }
}
