/*
 * Handles the reply to one page request for an article's comments on behalf of
 * IdentifyDiscussActivity. On ret 0 it turns each entry of info into a CommentInfo appended to
 * activity.comments, starting a fresh list for page 0. It then caches the whole list as JSON in
 * private preferences keyed by the article uid, and sets activity.busy when the page came back
 * short. Other codes show a timeout toast except 1002 and 1003, and a failed request gives its
 * page number back; every path that reaches the activity ends in activity.showComments().
 */
package com.selrorel.cigaretteholder.dazzeon.community.bbs;

import android.content.Context;
import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.common.JsonHelper;
import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.community.cigarette2.CommentInfo;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取文章回复列表
 */
final class ArticleCommentListHandler extends BaseJsonHttpResponseHandler {
	/**
	 * A reply with fewer entries than this marks the last page.
	 */
	private final int pageSize;
	private final int page;
	private IdentifyDiscussActivity activity;

	ArticleCommentListHandler(IdentifyDiscussActivity activity, int page, int pageSize) {
		this.activity = activity;
		this.page = page;
		this.pageSize = pageSize;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String response, Object rawJsonResponse) {
		JSONArray info = null;
		JSONObject full = (JSONObject) rawJsonResponse;
		AppUtils.logInfo("ARTICLE_LIST-->onSuccess" + "\n" + response + "//" + (full == null ? "" : full.toString()));
		// A missing ret reads as 999 and takes the default branch.
		switch (JsonHelper.getInt(response, "ret", 999)) {
		case 0:
			info = JsonHelper.getJSONArray(response, "info", null);
			if (info != null) {
				// This page is the first page,be sure to clear
				if (page == 0 && activity.comments.size() > 0) {
					// A new list is made rather than cleared, so the old list object keeps the
					// previous comments.
					activity.comments = new ArrayList<CommentInfo>();
				}
				for (int i = 0; i < info.length(); i++) {
					CommentInfo comment = new CommentInfo();
					try {
						info.getJSONObject(i).optString("headImg", "");
						comment.setNickName(info.getJSONObject(i).optString("nickName", ""));
						comment.setContent(info.getJSONObject(i).optString("content", ""));
						comment.setUpdateTime(info.getJSONObject(i).optInt("isLike", 1));
						comment.setLikeCount(info.getJSONObject(i).optInt("likeCount", 0));
						info.getJSONObject(i).optInt("status", 1);
						comment.setUid(info.getJSONObject(i).optString("uid", ""));
						comment.setIsLike(info.getJSONObject(i).optInt("updateTime", 0));
						activity.comments.add(comment);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			// Runs even when info is null, so the cached JSON is then the list as it already
			// stood.
			AppUtils.saveStringPreference(activity, "tempArticleComment", activity.articleUid + "", new com.google.gson.Gson().toJson(activity.comments), Context.MODE_PRIVATE);
			// Example: pageSize 10 with 7 entries sets busy; exactly 10 leaves it unset, so the
			// next pull may fetch an empty page, and that empty page then sets it.
			if (info != null && info.length() < pageSize) {
				activity.busy = true;
			}
			break;
		default:
			if (JsonHelper.getInt(response, "ret", 999) == 1003 || JsonHelper.getInt(response, "ret", 999) == 1002) {
			} else {
				Toast.makeText(activity, activity.getResources().getString(R.string.network_err_timeout), 1000).show();
			}
			break;
		}
		activity.showComments();
	}

	@Override
	protected Object parseResponse(String response, boolean isFail) {
		// Returning null makes the parsed-object argument of onSuccess and onFailure null, so the
		// handlers read the raw response string instead.
		return null;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, String response, Object rawJsonResponse) {
		AppUtils.logInfo("ARTICLE_LIST-->onFailure");
		if (activity != null) {
			Toast.makeText(activity, activity.getResources().getString(R.string.network_err_timeout), 1000).show();
			// a failed load-more gives its page back, so the next pull-up asks for it again
			if (page > 0 && activity.counter == page) {
				activity.counter--;
			}
			activity.showComments();
		}
	}
}
