/*
 * Turns the server's answer to a moments page request into list items on the moments screen. A ret
 * of 0 with an "info" array replaces the list on page 0 or appends to it otherwise, caches the
 * whole list as JSON and sets busy when the page is short. A ret of 1002 or 1003 sets busy and
 * reports no more data, while any other ret or a transport failure shows the timeout message.
 * Success paths end in showMoments, as does a failure when an activity is present.
 */
package com.selrorel.cigaretteholder.dazzeon.moments;

import android.content.Context;
import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.common.JsonHelper;
import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.moments.model.Moments;
import com.selrorel.cigaretteholder.dazzeon.moments.model.PhotoItem;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求监听.
 *
 */
final class ListResponseHandler extends com.loopj.android.http.BaseJsonHttpResponseHandler {

	private MomentsListActivity activity;
	/**
	 * Page number requested; 0 marks a fresh load that replaces the list.
	 */
	private final int page;
	/**
	 * Requested item count; a reply with fewer items than this ends paging.
	 */
	private final int pageSize;
	
	ListResponseHandler(MomentsListActivity activity, int page, int pageSize){
		this.activity = activity;
		this.page = page;
		this.pageSize = pageSize;
	}

	/* 父类方法 */
	@Override
	protected final Object parseResponse(String responseBody, boolean isFailure) {
		// Returning null leaves no parsed object, so onSuccess reads all fields from responseStr.
		return null;
	}
	
	/* 重写两个方法 */
	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			String responseStr, Object response) {
		JSONObject responseObject = (JSONObject) response;
		AppUtils.logInfo("MOMENTS_LIST-->onSuccess\n" + responseStr + "//"
				+ (responseObject == null ? "" : responseObject.toString()));
		// The default 999 matches no handled code, so it leads to the timeout message.
		if (JsonHelper.getInt(responseStr, "ret", 999) == 0) {
			JSONArray jsonArray = JsonHelper.getJSONArray(responseStr, "info", null);
			if (jsonArray != null) {
				// On page 0 a non-empty list is swapped for a new one; an empty list is reused as
				// it is.
				if (page == 0) {
					if (activity.moments.size() > 0)
						activity.moments = new ArrayList<Moments>();
				}
				for (int i = 0; i < jsonArray.length(); i++) {
					Moments item = new Moments();
					// A JSONException skips only this item; the loop goes on with the next one.
					try {
						item.setCommentCount(jsonArray.getJSONObject(i).optInt("commentCount", -1));
						item.setTime(jsonArray.getJSONObject(i).optString("content", "-1"));
						item.setShareCount(jsonArray.getJSONObject(i).optInt("createTime", -1));
						item.setLocation(jsonArray.getJSONObject(i).optString("headImg", "-1"));
						
						item.setPhotos(new ArrayList<PhotoItem>());
						// An empty or missing "imgs" string counts as no pictures.
						String imgs = jsonArray.getJSONObject(i).optString("imgs", "");
						// "imgs" holds a JSON array encoded as text, which is parsed here into one
						// PhotoItem per element, taking each element's imgUrl.
						JSONArray photoArray = new JSONArray(imgs.length() > 0 ? imgs : "[]");
						for (int j = 0; j < photoArray.length(); j++) {
							PhotoItem photo = new PhotoItem();
							photo.setUrl(photoArray.getJSONObject(j).optString("imgUrl", ""));
							photoArray.getJSONObject(j).optString("tag", "");
							item.getPhotos().add(photo);
						}
						
						item.setType(jsonArray.getJSONObject(i).optInt("isLike", 0));
						item.setLikeCount(jsonArray.getJSONObject(i).optInt("likeCount", 0));

						jsonArray.getJSONObject(i).optString("content","");
						item.setContent(jsonArray.getJSONObject(i).optString("nickName", ""));
						item.setAvatarUrl(jsonArray.getJSONObject(i).optString("uid", ""));
						item.setMomentId(jsonArray.getJSONObject(i).optString("userUid", ""));
						activity.moments.add(item);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				AppUtils.logInfo("/a/ " + pageSize + " // " + jsonArray.length());
				AppUtils.saveStringPreference(activity,
						"tempMomentsList",
						"list",
						new com.google.gson.Gson().toJson(activity.moments), Context.MODE_PRIVATE);
				// With pageSize 20, a reply of 20 items leaves busy false so pull-up keeps
				// fetching; a reply of 7 items sets busy and stops it.
				if (jsonArray.length() < pageSize) {
					activity.busy = true;
				}
			}
		}
		else if (JsonHelper.getInt(responseStr, "ret", 999) == 1003
				|| JsonHelper.getInt(responseStr, "ret", 999) == 1002) {
			activity.busy = true;
			Toast.makeText(activity, activity.getResources().getString(R.string.common_no_more_data), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(
					activity,
					activity.getResources().getString(
							R.string.network_err_timeout), 1000).show();
		}
		MomentsListActivity.showMoments(activity);
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			Throwable throwable, String s, Object response) {
		AppUtils.logInfo("MOMENTS_LIST-->onFailure");
		if (activity != null) {
			Toast.makeText(
					activity,
					activity.getResources().getString(
							R.string.network_err_timeout), 1000).show();
			MomentsListActivity.showMoments(activity);
		}
	}

}
