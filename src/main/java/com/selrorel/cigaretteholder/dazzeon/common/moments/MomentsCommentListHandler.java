/*
 * Turns a comment-list reply into a List of ProductInfo and hands it to the callback together with
 * ret and errMsg. Comment fields are carried in ProductInfo slots with unrelated names, as marked
 * inline.
 */
package com.selrorel.cigaretteholder.dazzeon.common.moments;

import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import com.selrorel.cigaretteholder.dazzeon.common.JsonHelper;
import android.content.Context;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.moments.model.ProductInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 朋友圈回复List，返回数据的处理类
 * 
 */
final class MomentsCommentListHandler extends com.loopj.android.http.BaseJsonHttpResponseHandler {
	private final MomentsCallback callback;
	private final Context context;

	MomentsCommentListHandler(MomentsCallback callback, Context context) {
		super();
		this.callback = callback;
		this.context = context;
	}

	@Override
	protected Object parseResponse(String response, boolean isFailure) {
		return null;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseBody, Object response) {
		JSONObject object = (JSONObject) response;
		AppUtils.logInfo("MOMENTS_COMMENT_LIST --> " + responseBody + " // " + (object == null ? response : object.toString()));
		// The list is never null: it stays empty when ret is not 0 or info is missing, and it is
		// cut short when parsing stops early.
		List<ProductInfo> commentList = new ArrayList<>();
		if (JsonHelper.getInt(responseBody, "ret", 999) == 0) {
			try {
				// A missing info array yields null here, which leaves the list empty while ret 0
				// is still reported.
				JSONArray array = JsonHelper.getJSONArray(responseBody, "info", null);
				if (array != null) {
					for (int index = 0; index < array.length(); index++) {
						ProductInfo productInfo = new ProductInfo();
						// A JSONException, such as an element that is not an object, skips only
						// that element; later elements are still read.
						try {
							productInfo.setBrand(array.getJSONObject(index).optString("headImg", "")); // 头像
							productInfo.setName(array.getJSONObject(index).optString("nickName", "")); // 昵称
							productInfo.setImageUrl(array.getJSONObject(index).optString("content", "")); // 评论内容
							productInfo.setQuantity(array.getJSONObject(index).optInt("isLike", 1)); // 是否被点赞
							productInfo.setTarLevel(array.getJSONObject(index).optInt("likeCount", 0)); // 点赞数量
							array.getJSONObject(index).optString("locAddr", ""); // 位置，未使用
							productInfo.setDescription(array.getJSONObject(index).optString("uid", "")); // 编号
							productInfo.setRating(array.getJSONObject(index).optInt("createTime", 0)); // 创建时间
							commentList.add(productInfo);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			} catch (Exception e) {
				// Any other exception ends the loop but keeps the entries already added, and the
				// callback below still runs.
				e.printStackTrace();
			}
		}
		if (callback != null) {
			// ret is read again from the raw body, so a reply without ret reports 999 together
			// with the empty list.
			callback.onResult(JsonHelper.getInt(responseBody, "ret", 999), JsonHelper.getString(responseBody, "errMsg", context.getResources().getString(R.string.common_fetchdata_error)), commentList);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable error, String responseBody, Object response) {
		AppUtils.logInfo("MOMENTS_COMMENT_LIST --> ");
		if (callback != null) {
			callback.onFailure();
		}
	}

}
