/*
 * Processes the result of the like request. On ret 0 it toggles the CommentInfo at the listener's
 * position, adjusting its like count and its getUpdateTime() state, and redraws through
 * notifyDataSetChanged. Any other code and any transport failure only show a toast. Both paths
 * call the activity's dismissLoading, which ends the wait started in LikeClickListener.
 */
package com.selrorel.cigaretteholder.dazzeon.community.bbs.adapter;

import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.common.JsonHelper;
import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.community.cigarette2.CommentInfo;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;

import org.apache.http.Header;
import org.json.JSONObject;

final class LikeResponseHandler extends BaseJsonHttpResponseHandler {
	private LikeClickListener clickListener;

	LikeResponseHandler(LikeClickListener onClickListener) {
		clickListener = onClickListener;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String response, Object rawJsonResponse) {
		// parseResponse returns null, so full is null here and the log prints an empty string for
		// it; the result code comes from the raw text instead.
		JSONObject full = (JSONObject) rawJsonResponse;
		AppUtils.logInfo("CIGA_LIKE-->onSuccess" + "\n" + response + "//" + (full == null ? "" : full.toString()));
		// A missing ret yields the default 999, which falls to the default branch.
		switch (JsonHelper.getInt(response, "ret", 999)) {
		case 0:
			// Update adapter directly
			int likeCount = 0;
			// Example: count 5 with state 0 becomes count 6 with state 2, and a later success from
			// state 2 gives count 5 with state 1. The state is tested before it is overwritten
			// below, so this order of updates must stay.
			if (0 == ((CommentInfo) clickListener.adapter.items.get(clickListener.position)).getUpdateTime() || 1 == ((CommentInfo) clickListener.adapter.items.get(clickListener.position)).getUpdateTime()) {
				likeCount = ((CommentInfo) clickListener.adapter.items.get(clickListener.position)).getLikeCount() + 1;
			} else {
				likeCount = ((CommentInfo) clickListener.adapter.items.get(clickListener.position)).getLikeCount() - 1;
			}
			((CommentInfo) clickListener.adapter.items.get(clickListener.position)).setLikeCount(likeCount);
			int isLike = 0;
			if (0 == ((CommentInfo) clickListener.adapter.items.get(clickListener.position)).getUpdateTime() || 1 == ((CommentInfo) clickListener.adapter.items.get(clickListener.position)).getUpdateTime()) {
				isLike = 2;
			} else {
				isLike = 1;
			}
			((CommentInfo) clickListener.adapter.items.get(clickListener.position)).setUpdateTime(isLike);
			clickListener.adapter.notifyDataSetChanged();
			break;
		default:
			// Codes 1002 and 1003 show the fetch-data error text, and every other code, including
			// 999, shows the timeout text.
			if (JsonHelper.getInt(response, "ret", 999) == 1003 || JsonHelper.getInt(response, "ret", 999) == 1002) {
				Toast.makeText(clickListener.adapter.activity, clickListener.adapter.activity.getResources().getString(R.string.common_fetchdata_error), 1000).show();
			} else {
				Toast.makeText(clickListener.adapter.activity, clickListener.adapter.activity.getResources().getString(R.string.network_err_timeout), 1000).show();
			}
			break;
		}
		clickListener.adapter.activity.dismissLoading();
	}

	@Override
	protected Object parseResponse(String response, boolean isFail) {
		// Because this returns null, no parsed JSON object reaches onSuccess or onFailure.
		return null;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, String response, Object rawJsonResponse) {
		AppUtils.logInfo("CIGA_LIKE-->onFailure");
		clickListener.adapter.activity.dismissLoading();
		if (clickListener.adapter.activity != null) {
			Toast.makeText(clickListener.adapter.activity, clickListener.adapter.activity.getResources().getString(R.string.network_err_timeout), 1000).show();
		}
	}
}
