package com.selrorel.cigaretteholder.dazzeon.user;

import com.selrorel.cigaretteholder.dazzeon.common.moments.RequestParams;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;

import org.json.JSONObject;

final class QqLoginListener2 implements com.tencent.tauth.IUiListener
{
	final RegisterActivity activity;

	QqLoginListener2(RegisterActivity paramRegisterActivity)
	{
		this.activity = paramRegisterActivity;
	}

	@Override
	public final void onCancel()
	{}

	@Override
	public final void onComplete(Object paramObject)
	{
		this.activity.showMessage(null, 5000);
		JSONObject localJSONObject = (JSONObject)paramObject;
		AppUtils.logInfo("updateUserInfo - json -- >" + localJSONObject.toString());
		this.activity.userSession.setAvatarUrl(localJSONObject.optString("nickname"));
		this.activity.userSession.setPhone(localJSONObject.optString("figureurl_qq_2"));
		AppUtils.getHttpClient(this.activity).post("https://api.example/ch/thirdparty/qq_login.action", RequestParams.buildThirdPartyLoginParams(this.activity.userSession.getUserToken(), this.activity.userSession.getUserName(), this.activity.userSession.getLoginType(), this.activity.userSession.getAvatarUrl(), this.activity.userSession.getPhone()), new QqLoginResponseHandler2(this));
	}

	@Override
	public final void onError(com.tencent.tauth.UiError paramError)
	{}
}
