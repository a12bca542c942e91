/*
 * Handles the reply to a comment posted from the discussion screen. On a zero ret it builds a
 * CommentInfo from the signed-in user's nickname, the text still in chatInput and the commentUid
 * the server returns. It puts that comment at the top of activity.comments and posts a
 * DiscussNotifyRunnable to redraw the list, so the new comment shows without a reload. Other rets
 * and failures clear pendingReply, and every path calls dismissLoading().
 */
package com.selrorel.cigaretteholder.dazzeon.community.bbs;

import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.community.cigarette2.CommentInfo;
import com.selrorel.cigaretteholder.dazzeon.common.JsonHelper;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

final class DiscussCommentHandler extends BaseJsonHttpResponseHandler
{
  final DiscussCommentSubmitListener listener;

  DiscussCommentHandler(DiscussCommentSubmitListener discussCommentSubmitListener)
  {
	this.listener = discussCommentSubmitListener;
  }

  @Override
  protected final Object parseResponse(String rawJsonData, boolean isFailure)
{
    return null;
  }

  @Override
  public final void onSuccess(int statusCode, Header[] headers, String responseBody, Object response)
  {
    JSONObject responseJson = (JSONObject)response;
    AppUtils.logInfo("ARTICLE_COMMENT-->onSuccess\n" + responseBody + "//" + (responseJson == null ? "" : responseJson.toString()));
    if (JsonHelper.getInt(responseBody, "ret", 999) == 0) {
    	CommentInfo comment = new CommentInfo();
        new StringBuilder(String.valueOf(SmokingData.getUserInfo().getUuid())).toString();
    	comment.setNickName(SmokingData.getUserInfo().getNickName() + "");
    	// Content is read from chatInput here, before the input is cleared at the end of this
    	// branch; swapping that order would store an empty comment.
    	comment.setContent(this.listener.activity.chatInput.getText().toString());
    	comment.setUpdateTime(1);
    	comment.setLikeCount(0);
    	comment.setUid(JsonHelper.getString(responseBody, "commentUid", ""));
    	comment.setIsLike(Integer.parseInt(System.currentTimeMillis() / 1000L+""));
    	// Index 0 puts the newest comment first; the adapter only sees it once
    	// DiscussNotifyRunnable runs on uiHandler.
    	listener.activity.comments.add(0, comment);
        this.listener.activity.uiHandler.post(new DiscussNotifyRunnable(this));
        Toast.makeText(this.listener.activity, "评论成功", 1000).show();
        this.listener.activity.chatInput.setText("");
    }
    else {
	    // Clearing pendingReply lets the duplicate check in DiscussCommentSubmitListener accept
	    // the same text again; on this path chatInput keeps the text, so it can simply be resent.
	    this.listener.activity.pendingReply = "";
	    if ((JsonHelper.getInt(responseBody, "ret", 999) != 1003) && (JsonHelper.getInt(responseBody, "ret", 999) != 1002)) {
	        Toast.makeText(this.listener.activity, this.listener.activity.getResources().getString(R.string.network_err_timeout), 1000).show();
	    }
	    else {
	    	Toast.makeText(this.listener.activity, "异常，请稍后再试", 1000).show();
	    }
    }
    this.listener.activity.dismissLoading();
  }

  @Override
  public final void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseBody, Object errorResponse) {
    AppUtils.logInfo("ARTICLE_COMMENT-->onFailure");
    this.listener.activity.pendingReply = "";
    this.listener.activity.dismissLoading();
    if (this.listener.activity != null) {
      Toast.makeText(this.listener.activity, this.listener.activity.getResources().getString(R.string.network_err_timeout), 1000).show();
    }
  }
}
