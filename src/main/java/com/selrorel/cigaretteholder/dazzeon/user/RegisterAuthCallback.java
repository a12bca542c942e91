/*
 * Completion callback for QQ authorization on the register screen: it logs the time, hands the
 * returned JSON to the activity, and only then asks for the QQ user's info.
 */
package com.selrorel.cigaretteholder.dazzeon.user;

import android.os.SystemClock;
import android.util.Log;

import com.selrorel.cigaretteholder.dazzeon.tencent.BaseUiListener;

import org.json.JSONObject;

final class RegisterAuthCallback extends BaseUiListener
{
	private RegisterActivity activity;

	RegisterAuthCallback(RegisterActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected final void doComplete(JSONObject values)
	{
		Log.d("SDKQQAgentPref", "AuthorSwitch_SDK:" + SystemClock.elapsedRealtime());
		this.activity.handleQqLoginResult(values);
		RegisterActivity.requestQqUserInfo(this.activity);
	}
}
