package com.selrorel.cigaretteholder.dazzeon.user;

import android.os.SystemClock;
import android.util.Log;

import com.selrorel.cigaretteholder.dazzeon.tencent.BaseUiListener;

import org.json.JSONObject;

final class RegisterJsonHandler extends BaseUiListener
{
	private RegisterActivity activity;

	RegisterJsonHandler(RegisterActivity paramRegisterActivity)
	{
		this.activity = paramRegisterActivity;
	}

	@Override
	protected final void doComplete(JSONObject paramJSONObject)
	{
		Log.d("SDKQQAgentPref", "AuthorSwitch_SDK:" + SystemClock.elapsedRealtime());
		this.activity.handleQqLoginResult(paramJSONObject);
		RegisterActivity.requestQqUserInfo(this.activity);
	}
}
