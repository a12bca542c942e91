/*
 * Handles the reply to posting a comment. When "ret" is 0 it builds a CigaretteSpec for the new
 * comment from four sources: the signed-in user's nickname, the comment text kept from the
 * request, the server's "commentUid" and the current time. It then passes that entry to the
 * callback. CommunityApi.postComment supplies the text and a Context for the fallback error
 * string.
 */
package com.selrorel.cigaretteholder.dazzeon.community.api;

import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import com.selrorel.cigaretteholder.dazzeon.common.JsonHelper;
import android.content.Context;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.common.moments.MomentsCallback;
import com.selrorel.cigaretteholder.dazzeon.community.cigarette2.CigaretteSpec;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

final class CommentPostHandler extends BaseJsonHttpResponseHandler
{

	private final MomentsCallback callback;
	/**
	 * The posted text, reused as the new entry's label instead of being read from the reply.
	 */
	private final String comment;
	private final Context context;

	CommentPostHandler(MomentsCallback callback, String comment, Context context)
	{
		this.callback = callback;
		this.comment = comment;
		this.context = context;
	}

	@Override
	protected final Object parseResponse(String responseBody, boolean isFailure)
	{
		return null;
	}

	@Override
	public final void onSuccess(int statusCode, Header headers[], String responseBody, Object response)
	{
		JSONObject responseJson = (JSONObject)response;
		String s = "";
		if(responseJson != null)
			s = responseJson.toString();
		AppUtils.logInfo((new StringBuilder("CIGA_COMMENT-->onSuccess\n")).append(responseBody).append("//").append(s).toString());
		// Created before the "ret" check, so the callback always receives a CigaretteSpec; when
		// "ret" is not 0 it stays unfilled.
		CigaretteSpec cigaretteSpec = new CigaretteSpec();
		if(JsonHelper.getInt(responseBody, "ret", 999) == 0)
		{
			// build the posted comment locally from the signed-in user
			(new StringBuilder()).append(SmokingData.getUserInfo().getHeadImg()).toString();
			cigaretteSpec.setTitle((new StringBuilder()).append(SmokingData.getUserInfo().getNickName()).toString());
			cigaretteSpec.setLabel(comment);
			// A new entry starts with isLike 1 and a like count of 0, the same values
			// CommentListHandler uses when those keys are missing.
			cigaretteSpec.setYear(1);
			cigaretteSpec.setRank(0);
			cigaretteSpec.setUrl(JsonHelper.getString(responseBody, "commentUid", ""));
			// Seconds since the epoch, not milliseconds: for example 1700000000000 ms becomes
			// 1700000000, which fits in an int (maximum 2147483647).
			cigaretteSpec.setCount(Integer.parseInt((new StringBuilder()).append(System.currentTimeMillis() / 1000L).toString()));
		}
		if(callback != null)
			callback.onResult(JsonHelper.getInt(responseBody, "ret", 999), JsonHelper.getString(responseBody, "errMsg", context.getResources().getString(R.string.common_fetchdata_error)), cigaretteSpec);
	}

	@Override
	public final void onFailure(int statusCode, Header headers[], Throwable throwable, String responseBody, Object errorResponse)
	{
		AppUtils.logInfo("CIGA_COMMENT-->onFailure");
		if(callback != null)
			callback.onFailure();
	}
}
