/*
 * Stand-in for the Weibo SDK's user model (not served by any registry): the fields the app reads.
 */
package com.sina.weibo.sdk.openapi.models;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class User {
	public String idstr;
	public String screen_name;
	public String avatar_hd;

	public static User parse(String json) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			JSONObject object = new JSONObject(json);
			User user = new User();
			user.idstr = object.optString("idstr", "");
			user.screen_name = object.optString("screen_name", "");
			user.avatar_hd = object.optString("avatar_hd", "");
			return user;
		} catch (JSONException e) {
			return null;
		}
	}
}
