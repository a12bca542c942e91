/*
 * Reports the result of liking or unliking a comment and hands the requested like value back as
 * the payload. On a transport failure it also shows a timeout toast.
 */
package com.selrorel.cigaretteholder.dazzeon.common.moments;

import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import com.selrorel.cigaretteholder.dazzeon.common.JsonHelper;
import android.content.Context;
import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.R;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 赞朋友圈评论回调处理类
 * 
 */
final class MomentsCommentLikeHandler extends com.loopj.android.http.BaseJsonHttpResponseHandler {
	private final MomentsCallback callback;
	private final Context context;

	/**
	 * The isLike value sent with the request, returned unchanged as msg so the caller knows which
	 * state was asked for.
	 */
	private final int like;

	MomentsCommentLikeHandler(MomentsCallback callback, Context context, int like) {
		super();
		this.callback = callback;
		this.context = context;
		this.like = like;
	}

	@Override
	protected Object parseResponse(String response, boolean isFailure) {
		return null;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseBody, Object response) {
		JSONObject object = (JSONObject) response;
		// response is always null because parseResponse returns null, so only responseBody carries
		// the reply.
		AppUtils.logInfo("MOMENTS_COMMENT_LIKE-->onSuccess\n" + responseBody + "//" + (object == null ? "" : object.toString()));
		if (callback != null) {
			// ret falls back to 999 and errMsg to the generic fetch-error string when the reply
			// lacks them; like is autoboxed to Integer.
			callback.onResult(
					JsonHelper.getInt(responseBody, "ret", 999), 
					JsonHelper.getString(responseBody, "errMsg", context.getResources().getString(R.string.common_fetchdata_error)), 
					like
			);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable error, String responseBody, Object response) {
		if (callback != null) {
			callback.onFailure();
		}
		AppUtils.logInfo("MOMENTS_COMMENT_LIKE-->onFailure");
		// The callback has already run, so a null context only skips the toast.
		if (context != null) {
			Toast.makeText(context, context.getResources().getString(R.string.network_err_timeout), 1000).show();
		}
	}

}
