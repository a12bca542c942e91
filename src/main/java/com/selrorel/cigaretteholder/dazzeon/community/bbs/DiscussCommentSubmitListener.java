/*
 * Sends a comment from the discussion screen after ordered checks: user info is present,
 * checkUserInfo returns false, the input is not empty and it differs from pendingReply. The reply
 * is handled by DiscussCommentHandler.
 */
package com.selrorel.cigaretteholder.dazzeon.community.bbs;

import android.view.View;
import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.common.moments.RequestParams;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;

final class DiscussCommentSubmitListener implements View.OnClickListener {
  IdentifyDiscussActivity activity;

  DiscussCommentSubmitListener(IdentifyDiscussActivity discussActivity) {
    this.activity = discussActivity;
  }

  public final void onClick(View view)
  {
	  if (!SmokingData.hasUserInfo()) {
		  Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show();
		  return;
	  }
	  if (activity.checkUserInfo(activity)) {
		  Toast.makeText(activity, activity.getResources().getString(R.string.userinfo_setting_nickname_tips), Toast.LENGTH_SHORT).show();
		  return;
	  }
	  if (activity.chatInput.getText().toString().equals("")) {
	      Toast.makeText(activity, "评论内容为空", Toast.LENGTH_SHORT).show();
	      return;
	  }
	  // pendingReply is set before posting, so a second tap with the same text is refused; it
	  // stays set after success, so retyping an identical comment is refused too, while an error
	  // clears it.
	  if (!activity.chatInput.getText().toString().equals(activity.pendingReply)) {
		  activity.showMessage(null, 5000);
		  activity.pendingReply = activity.chatInput.getText().toString();
	      AppUtils.getHttpClient(activity).post("http://service.example/ch/officialarticle/comment.action", 
	    		  RequestParams.buildCommentParams(activity.articleUid, activity.pendingReply), new DiscussCommentHandler(this));
	  }
	  else {
		  Toast.makeText(activity, "请勿刷帖", Toast.LENGTH_SHORT).show();
	  }
  }
}
