/*
 * Stand-in for the QQ open SDK's user-info request (not served by any registry): getUserInfo
 * answers, on the main thread, with the nickname and picture of the QQ user a test signed in
 * (com.tencent.tauth.Tencent.signInForTest) when the token is that user's valid session; otherwise
 * with onError: nobody is signed in.
 */
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
	private final QQToken token;

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	public void getUserInfo(final IUiListener listener) {
		final JSONObject user = Tencent.getTestUser();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (user == null || !token.isSessionValid() || !user.optString("openid").equals(token.getOpenId())
						|| !user.optString("access_token").equals(token.getAccessToken())) {
					listener.onError(new UiError(100030, "not signed in", null));
					return;
				}
				JSONObject response = new JSONObject();
				try {
					response.put("ret", 0);
					response.put("msg", "");
					response.put("nickname", user.optString("nickname"));
					response.put("figureurl_qq_2", user.optString("figureurl_qq_2"));
				} catch (JSONException e) {
					listener.onError(new UiError(-1, e.getMessage(), null));
					return;
				}
				listener.onComplete(response);
			}
		});
	}
}
