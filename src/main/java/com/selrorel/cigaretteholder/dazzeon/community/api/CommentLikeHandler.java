/*
 * Receives the reply to a comment like or unlike request sent by CommunityApi.likeComment and
 * passes the server's "ret" code and "errMsg" text to the callback with no payload.
 */
package com.selrorel.cigaretteholder.dazzeon.community.api;

import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import com.selrorel.cigaretteholder.dazzeon.common.JsonHelper;
import android.content.Context;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.moments.MomentsCallback;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

final class CommentLikeHandler extends BaseJsonHttpResponseHandler
{

	private final MomentsCallback callback;
	/**
	 * Used only to read the localized fallback error text when the reply has no "errMsg".
	 */
	private final Context context;

	CommentLikeHandler(MomentsCallback callback, Context context)
	{
		this.callback = callback;
		this.context = context;
	}

	@Override
	protected final Object parseResponse(String responseBody, boolean isFailure)
	{
		// Null here makes the response argument of onSuccess null, so only responseBody carries
		// data.
		return null;
	}

	@Override
	public final void onSuccess(int statusCode, Header headers[], String responseBody, Object response)
	{
		JSONObject responseJson = (JSONObject)response;
		String s = "";
		if(responseJson != null)
			s = responseJson.toString();
		AppUtils.logInfo((new StringBuilder("CIGA_COMMENT_LIKE-->onSuccess\n")).append(responseBody).append("//").append(s).toString());
		if(callback != null)
			callback.onResult(JsonHelper.getInt(responseBody, "ret", 999), JsonHelper.getString(responseBody, "errMsg", context.getResources().getString(R.string.common_fetchdata_error)), null);
	}

	@Override
	public final void onFailure(int statusCode, Header headers[], Throwable throwable, String responseBody, Object errorResponse)
	{
		AppUtils.logInfo("CIGA_COMMENT_LIKE-->onFailure");
		if(callback != null)
			callback.onFailure();
	}
}
