/*
 * Stand-in for the Weibo SDK's sign-in handler (not served by any registry). As the SDK does,
 * authorizeClientSso starts the Weibo client's sign-in screen for a result (request code 32973);
 * the activity passes that result to authorizeCallBack, which answers the listener. No Weibo user
 * is signed in here, so the answer is onCancel; only a test's own call to signInForTest gives it a
 * Weibo user, whose token then goes to onComplete when the result is RESULT_OK, and whose profile
 * com.sina.weibo.sdk.openapi.UsersAPI then answers with. In a Robolectric test the result is given
 * with ShadowActivity.receiveResult for the started intent.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {
	public static final int REQUEST_CODE_SSO_AUTH = 32973;

	/** The Weibo user a test has signed in (uid, access_token, expires_in, screen_name, avatar_hd), or null. */
	private static Bundle testUser;

	private final Activity activity;
	private final AuthInfo authInfo;
	private WeiboAuthListener listener;

	public SsoHandler(Activity activity, AuthInfo authInfo) {
		this.activity = activity;
		this.authInfo = authInfo;
	}

	/**
	 * Signs a Weibo user in for a test (null uid signs out).
	 */
	public static void signInForTest(String uid, String accessToken, long expiresIn, String screenName,
			String avatarUrl) {
		if (uid == null) {
			testUser = null;
			return;
		}
		Bundle user = new Bundle();
		user.putString("uid", uid);
		user.putString("access_token", accessToken);
		user.putString("expires_in", String.valueOf(expiresIn));
		user.putString("screen_name", screenName);
		user.putString("avatar_hd", avatarUrl);
		testUser = user;
	}

	/** The signed-in test user, or null. */
	public static Bundle getTestUser() {
		return testUser;
	}

	public void authorizeClientSso(WeiboAuthListener listener) {
		this.listener = listener;
		Intent intent = new Intent();
		intent.setClassName("com.sina.weibo", "com.sina.weibo.SSOActivity");
		intent.putExtra("appKey", authInfo.getAppKey());
		intent.putExtra("redirectUri", authInfo.getRedirectUrl());
		intent.putExtra("scope", authInfo.getScope());
		activity.startActivityForResult(intent, REQUEST_CODE_SSO_AUTH);
	}

	/**
	 * The data intent is ignored and the answer is built from the test user; the SDK reads the
	 * token from the extras the Weibo client returned.
	 */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CODE_SSO_AUTH || listener == null) {
			return;
		}
		Bundle user = testUser;
		if (resultCode != Activity.RESULT_OK || user == null) {
			listener.onCancel();
			return;
		}
		Bundle values = new Bundle();
		values.putString("uid", user.getString("uid"));
		values.putString("access_token", user.getString("access_token"));
		values.putString("expires_in", user.getString("expires_in"));
		listener.onComplete(values);
	}
}
