/*
 * Takes WeChat's callback intent, hands it to LoginActivity's shared API object, and closes at
 * once so the user lands back on LoginActivity. Only a successful SendAuth answer is kept.
 */
package com.selrorel.cigaretteholder.dazzeon.wxapi;

import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import android.app.Activity;
import android.os.Bundle;

import com.selrorel.cigaretteholder.dazzeon.user.LoginActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * 微信回调：WeChat starts this activity with its answer to the sign-in request LoginActivity sent.
 * A granted sign-in leaves its code and state in LoginActivity.pendingWechatCode/pendingWechatState,
 * which LoginActivity.onResume sends on to the server.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// wxApi is a static on LoginActivity and must already be set up when WeChat calls back.
		LoginActivity.wxApi.handleIntent(getIntent(), this);
		finish();
	}

	/**
	 * Requests that come from WeChat are ignored.
	 */
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		AppUtils.logInfo("WXEntryActivity onResp-->" + resp.errCode);
		// A denied or cancelled sign-in leaves the pending code and state as they were.
		if (resp.errCode == BaseResp.ErrCode.ERR_OK && resp instanceof SendAuth.Resp) {
			LoginActivity.pendingWechatCode = ((SendAuth.Resp) resp).code;
			LoginActivity.pendingWechatState = ((SendAuth.Resp) resp).state;
		}
	}
}
