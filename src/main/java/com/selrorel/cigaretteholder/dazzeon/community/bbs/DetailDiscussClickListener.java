/*
 * Opens IdentifyDiscussActivity for the current article, passing its uid as the articleUid extra,
 * and slides the new screen in from the right while the detail screen stays put through
 * common_stay.
 */
package com.selrorel.cigaretteholder.dazzeon.community.bbs;

import android.content.Intent;
import android.view.View;

import com.selrorel.cigaretteholder.dazzeon.R;

final class DetailDiscussClickListener
  implements View.OnClickListener
{
  private IdentifyDetailActivity activity;

  DetailDiscussClickListener(IdentifyDetailActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    Intent intent = new Intent(this.activity, IdentifyDiscussActivity.class);
    intent.putExtra("articleUid", this.activity.articleUid);
    this.activity.startActivity(intent);
    this.activity.overridePendingTransition(R.anim.slide_right_in, R.anim.common_stay);
  }
}
