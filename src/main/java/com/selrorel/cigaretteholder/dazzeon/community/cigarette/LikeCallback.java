/*
 * Handles the reply to a like request for CigaCommunityActivity, toggling the like icon and count
 * when the request succeeds.
 */
package com.selrorel.cigaretteholder.dazzeon.community.cigarette;

import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.JsonHelper;

import org.apache.http.Header;
import org.json.JSONObject;

final class LikeCallback extends com.loopj.android.http.BaseJsonHttpResponseHandler {

	private CigaCommunityActivity activity;

	LikeCallback(CigaCommunityActivity act) {
		activity = act;
	}

	@Override
	protected final Object parseResponse(String responseBody, boolean isFailure) {
		return null;
	}

	@Override
	public final void onSuccess(int statusCode, Header headers[], String responseBody, Object response) {
		JSONObject responseJson = (JSONObject) response;
		StringBuilder message = (new StringBuilder()).append("CIGA_LIKE-->onSuccess\n").append(responseBody)
				.append("//");
		String s;
		if (responseJson == null) {
			s = "";
		} else {
			s = responseJson.toString();
		}
		AppUtils.logInfo(message.append(s).toString());
		// A missing or unreadable "ret" gives the default 999, which counts as an error.
		if (JsonHelper.getInt(responseBody, "ret", 999) == 0) {
			// A state of 0 or 1 adds one like and shows the filled icon, and any other state
			// removes one. For example, state 0 with count 4 becomes count 5 and state 2, and the
			// next success gives count 4 and state 1.
			if (activity.likeState == 0 || activity.likeState == 1) {
				activity.likeNumber = 1 + activity.likeNumber;
				activity.likeIcon.setImageResource(R.drawable.common_like_2);
			} else {
				activity.likeNumber = activity.likeNumber - 1;
				activity.likeIcon.setImageResource(R.drawable.common_like);
			}
			activity.likeCountView.setText((new StringBuilder())
					.append(activity.likeNumber).toString());
			activity.likeState = activity.likeState != 0 && activity.likeState != 1 ? 1 : 2;
		} else {
			// Shows the server's errMsg, or the timeout string if the body has none.
			String msg = JsonHelper.getString(responseBody, "errMsg",
					activity.getResources().getString(R.string.network_err_timeout));
			Toast.makeText(activity, msg, 1000).show();
		}
		activity.dismissLoading();
	}

	@Override
	public final void onFailure(int statusCode, Header headers[], Throwable throwable, String responseBody, Object response) {
		AppUtils.logInfo("CIGA_LIKE-->onFailure");
		activity.dismissLoading();
		if (activity != null) {
			Toast.makeText(activity, activity.getResources().getString(R.string.network_err_timeout), 1000).show();
		}
	}
}
