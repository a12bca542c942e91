/*
 * Stand-in for the Weibo SDK's users API (not served by any registry): show answers, on the main
 * thread, with the profile of the Weibo user a test signed in
 * (com.sina.weibo.sdk.auth.sso.SsoHandler.signInForTest) when asked for that user with that user's
 * token; otherwise with the API's "invalid token" error: nobody is signed in.
 */
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public class UsersAPI {
	private final Oauth2AccessToken accessToken;

	/**
	 * The context and app key are not kept; the answer of show depends only on this token and the
	 * test user.
	 */
	public UsersAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	public void show(final long uid, final RequestListener listener) {
		final Bundle user = SsoHandler.getTestUser();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (user == null || accessToken == null || !accessToken.isSessionValid()
						|| !String.valueOf(uid).equals(user.getString("uid"))
						|| !accessToken.getToken().equals(user.getString("access_token"))) {
					listener.onWeiboException(new WeiboException(
							"{\"error\":\"invalid_access_token\",\"error_code\":21332,\"request\":\"/2/users/show.json\"}"));
					return;
				}
				try {
					JSONObject response = new JSONObject();
					response.put("id", uid);
					response.put("idstr", user.getString("uid"));
					response.put("screen_name", user.getString("screen_name"));
					response.put("avatar_hd", user.getString("avatar_hd"));
					listener.onComplete(response.toString());
				} catch (JSONException e) {
					listener.onWeiboException(new WeiboException(e.getMessage()));
				}
			}
		});
	}
}
