/*
 * Turns a comment-list reply into a list of CigaretteSpec entries, one per readable element of the
 * "info" array. It passes that list, together with the reply's "ret" and "errMsg", to the
 * callback. CommunityApi.requestCommentList creates one handler per page request.
 */
package com.selrorel.cigaretteholder.dazzeon.community.api;

import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import com.selrorel.cigaretteholder.dazzeon.common.JsonHelper;
import com.selrorel.cigaretteholder.dazzeon.common.moments.MomentsCallback;
import com.selrorel.cigaretteholder.dazzeon.community.cigarette2.CigaretteSpec;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CommentListHandler extends BaseJsonHttpResponseHandler
{

	private final MomentsCallback callback;

	CommentListHandler(MomentsCallback callback)
	{
		this.callback = callback;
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
		String s = "null";
		if(responseJson != null)
			s = responseJson.toString();
		AppUtils.logInfo((new StringBuilder("CIGA_COMMENT_LIST -->onSuccess \n ")).append(responseBody).append(" // ").append(s).toString());
		// The list always reaches the callback. It is empty when "ret" is not 0, when "info" is
		// missing, or when every element fails to parse.
		List list = new ArrayList();
		if(JsonHelper.getInt(responseBody, "ret", 999) == 0)
			try
			{
				JSONArray array = JsonHelper.getJSONArray(responseBody, "info", null);
				if(array != null)
				{
					for(int i = 0; i < array.length(); i++)
					{
						CigaretteSpec cigaretteSpec = new CigaretteSpec();
						// A bad element is skipped on its own: its JSONException is caught inside
						// the loop, so later elements are still read, and the entry is added only
						// if all its reads succeed.
						try
						{
							array.getJSONObject(i).optString("headImg", "");
							cigaretteSpec.setTitle(array.getJSONObject(i).optString("nickName", ""));
							cigaretteSpec.setLabel(array.getJSONObject(i).optString("content", ""));
							// Defaults for missing keys: isLike 1, likeCount 0 and updateTime 0,
							// with the text fields left empty.
							cigaretteSpec.setYear(array.getJSONObject(i).optInt("isLike", 1));
							cigaretteSpec.setRank(array.getJSONObject(i).optInt("likeCount", 0));
							array.getJSONObject(i).optInt("status", 1);
							cigaretteSpec.setUrl(array.getJSONObject(i).optString("uid", ""));
							cigaretteSpec.setCount(array.getJSONObject(i).optInt("updateTime", 0));
							list.add(cigaretteSpec);
						}
						catch(JSONException jsonexception)
						{
							jsonexception.printStackTrace();
						}
					}

				}
			}
			catch(Exception exception)
			{
				exception.printStackTrace();
			}
		// "ret" and "errMsg" are read from the body again. A missing "ret" is sent as 999 and a
		// missing "errMsg" as a fixed fallback text.
		callback.onResult(JsonHelper.getInt(responseBody, "ret", 999), JsonHelper.getString(responseBody, "errMsg", "\u51FA\u9519\u4E86\uFF0C\u8BF7\u91CD\u8BD5\u3002"), list);
	}

	@Override
	public final void onFailure(int statusCode, Header headers[], Throwable throwable, String responseBody, Object errorResponse)
	{
		AppUtils.logInfo("CIGA_COMMENT_LIST --> onFailure");
		if(callback != null)
			callback.onFailure();
	}
}
