/*
 * Stand-in for the QQ open SDK's entry class (not served by any registry): the members the app
 * calls. No QQ client is reachable here, so login answers onCancel: nobody is signed in. Only a
 * test's own call to signInForTest gives it a QQ user; login then hands that user's token to the
 * listener (on the main thread, after login has returned) as the SDK does, and
 * com.tencent.connect.UserInfo answers with that user's nickname and picture.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
	/** The QQ user a test has signed in, or null. */
	private static JSONObject testUser;

	private final QQToken token;

	private Tencent(String appId) {
		this.token = new QQToken(appId);
	}

	/**
	 * Signs a QQ user in for a test (null openId signs out): the next login answers with this
	 * user, and a user-info request for this user's session answers with nickname and picture.
	 */
	public static void signInForTest(String openId, String accessToken, long expiresIn, String nickname,
			String figureUrl) {
		if (openId == null) {
			testUser = null;
			return;
		}
		try {
			JSONObject user = new JSONObject();
			user.put("openid", openId);
			user.put("access_token", accessToken);
			user.put("expires_in", expiresIn);
			user.put("nickname", nickname);
			user.put("figureurl_qq_2", figureUrl);
			testUser = user;
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** The signed-in test user (openid, access_token, expires_in, nickname, figureurl_qq_2), or null. */
	public static JSONObject getTestUser() {
		return testUser;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public boolean isSessionValid() {
		return token.isSessionValid();
	}

	public QQToken getQQToken() {
		return token;
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		token.setAccessToken(accessToken, expiresIn);
	}

	public void setOpenId(String openId) {
		token.setOpenId(openId);
	}

	/**
	 * The activity and scope are ignored: no QQ sign-in screen is started, and the answer is
	 * posted straight to the listener, so the SDK's handling of the activity result plays no part.
	 */
	public int login(Activity activity, String scope, final IUiListener listener) {
		final JSONObject user = testUser;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (user == null) {
					listener.onCancel();
					return;
				}
				JSONObject response = new JSONObject();
				try {
					response.put("ret", 0);
					response.put("openid", user.getString("openid"));
					response.put("access_token", user.getString("access_token"));
					response.put("expires_in", user.getLong("expires_in"));
				} catch (JSONException e) {
					listener.onError(new UiError(-1, e.getMessage(), null));
					return;
				}
				setAccessToken(response.optString("access_token"), response.optString("expires_in"));
				setOpenId(response.optString("openid"));
				listener.onComplete(response);
			}
		});
		return 0;
	}

	public void logout(Context context) {
		token.setAccessToken(null, "0");
		token.setOpenId(null);
	}
}
