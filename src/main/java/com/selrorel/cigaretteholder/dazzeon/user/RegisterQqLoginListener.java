/*
 * Receives the QQ user-info reply on the register screen, copies nickname and avatar into the
 * activity's qqUser, and posts the full QQ login to the server, whose reply
 * RegisterQqLoginResponseHandler handles. Cancel and error do nothing.
 */
package com.selrorel.cigaretteholder.dazzeon.user;

import com.selrorel.cigaretteholder.dazzeon.common.moments.RequestParams;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;

import org.json.JSONObject;

final class RegisterQqLoginListener implements com.tencent.tauth.IUiListener
{
	/**
	 * Package-visible so the response handler can reach the activity through this listener.
	 */
	final RegisterActivity activity;

	RegisterQqLoginListener(RegisterActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onCancel()
	{}

	@Override
	public final void onComplete(Object response)
	{
		this.activity.showMessage(null, 5000);
		JSONObject json = (JSONObject)response;
		AppUtils.logInfo("updateUserInfo - json -- >" + json.toString());
		this.activity.qqUser.setNickname(json.optString("nickname"));
		this.activity.qqUser.setAvatarUrl(json.optString("figureurl_qq_2"));
		// openId, token and expiry are never set by this listener; they are sent alongside the
		// name and avatar just read.
		AppUtils.getHttpClient(this.activity).post("https://api.example/ch/thirdparty/qq_login.action", RequestParams.buildThirdPartyLoginParams(this.activity.qqUser.getOpenId(), this.activity.qqUser.getAccessToken(), this.activity.qqUser.getExpiresIn(), this.activity.qqUser.getNickname(), this.activity.qqUser.getAvatarUrl()), new RegisterQqLoginResponseHandler(this));
	}

	@Override
	public final void onError(com.tencent.tauth.UiError error)
	{}
}
