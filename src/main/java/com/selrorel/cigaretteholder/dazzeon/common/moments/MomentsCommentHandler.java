/*
 * Handles the reply to posting a comment. When ret is 0, it builds a ProductInfo for the new
 * comment from local data: the user's nickname, the submitted text and the returned commentUid.
 * The callback always receives a ProductInfo, which stays blank when ret is non-zero.
 */
package com.selrorel.cigaretteholder.dazzeon.common.moments;

import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import com.selrorel.cigaretteholder.dazzeon.common.JsonHelper;
import android.content.Context;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.moments.model.ProductInfo;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 评论朋友圈回调处理类
 * 
 */
final class MomentsCommentHandler extends com.loopj.android.http.BaseJsonHttpResponseHandler {
	private final MomentsCallback callback;
	private final String commentText;
	private final Context context;

	MomentsCommentHandler(MomentsCallback callback, String comment, Context context) {
		super();
		this.callback = callback;
		this.commentText = comment;
		this.context = context;
	}

	@Override
	protected Object parseResponse(String response, boolean isFailure) {
		// Returning null means the library hands onSuccess a null response, so every value below
		// is read from responseBody.
		return null;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseBody, Object response) {
		JSONObject object = (JSONObject) response;
		AppUtils.logInfo("MOMENTS_COMMENT-->onSuccess\n" + responseBody + "//" + (object == null ? "" : object.toString()));
		ProductInfo info = new ProductInfo();
		if (JsonHelper.getInt(responseBody, "ret", 999) == 0) {
			// String concatenation turns a null nickname into the text "null" instead of throwing.
			info.setName(SmokingData.getUserInfo().getNickName() + ""); // 昵称
			info.setImageUrl(commentText); // 评论内容
			// quantity and tarLevel carry isLike and likeCount, as in MomentsCommentListHandler,
			// so a new comment gets isLike 1 and zero likes.
			info.setQuantity(1);
			info.setTarLevel(0);
			info.setDescription(JsonHelper.getString(responseBody, "commentUid", "")); // 评论编号
			// Seconds since the epoch; for example, 1234567890123 ms becomes 1234567890, and the
			// string round trip only narrows the long to an int.
			info.setRating(Integer.parseInt((System.currentTimeMillis() / 1000) + ""));  // 评论时间
		}
		if (callback != null) {
			callback.onResult(
					JsonHelper.getInt(responseBody, "ret", 999), 
					JsonHelper.getString(responseBody, "errMsg", context.getResources().getString(R.string.common_fetchdata_error)), 
					info
			);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable error, String responseBody, Object response) {
		AppUtils.logInfo("MOMENTS_COMMENT-->onFailure");
		if (callback != null) {
			callback.onFailure();
		}
	}

}
