/*
 * Sends a comment on the detail screen's article after checking, in order, that user info exists,
 * that checkUserInfo returns false, that the input is not empty and that it differs from
 * pendingReply. Each failed check shows a toast and stops.
 */
package com.selrorel.cigaretteholder.dazzeon.community.bbs;

import android.view.View;
import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.common.moments.RequestParams;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;

final class CommentSubmitListener implements View.OnClickListener {
  IdentifyDetailActivity activity;

  CommentSubmitListener(IdentifyDetailActivity activity) {
    this.activity = activity;
  }

  public final void onClick(View view) {
	  if (!SmokingData.hasUserInfo()) {
		  Toast.makeText(activity, activity.getResources().getString(R.string.common_login_first), Toast.LENGTH_SHORT).show();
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
	  // pendingReply holds the last text sent and is set before the post, so a second tap with the
	  // same text, even while the first is in flight, is refused; CommentPostHandler clears it on
	  // error.
	  if (!activity.chatInput.getText().toString().equals(activity.pendingReply)) {
	      activity.showMessage(null, 5000);
	      activity.pendingReply = activity.chatInput.getText().toString();
	      AppUtils.getHttpClient(activity).post("http://service.example/ch/officialarticle/comment.action", 
	    		  RequestParams.buildCommentParams(activity.articleUid, activity.pendingReply), new CommentPostHandler(this));
	  }
	  else {
		  Toast.makeText(activity, "请勿刷帖", Toast.LENGTH_SHORT).show();
	  }
  }
}
