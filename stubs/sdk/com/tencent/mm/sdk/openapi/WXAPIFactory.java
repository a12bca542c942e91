/*
 * Stand-in for the WeChat SDK's factory (not served by any registry). As WeChat does, the API it
 * makes answers a sign-in request (SendAuth.Req) by starting the app's own
 * <package>.wxapi.WXEntryActivity with the answer, which handleIntent then hands to the activity's
 * onResp. No WeChat user is signed in here, so the answer is ERR_USER_CANCEL; only a test's own
 * call to signInForTest gives it a sign-in code, which is then answered with ERR_OK, that code and
 * the request's state.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WXAPIFactory {
	private static final String EXTRA_COMMAND = "_wxapi_command_type";
	private static final int COMMAND_SENDAUTH = 1;
	private static final String EXTRA_ERRCODE = "_wxapi_baseresp_errcode";
	private static final String EXTRA_CODE = "_wxapi_sendauth_resp_token";
	private static final String EXTRA_STATE = "_wxapi_sendauth_resp_state";

	/** The sign-in code of the WeChat user a test has signed in, or null. */
	private static String testCode;

	/**
	 * Signs a WeChat user in for a test (null signs out): the next sign-in request is granted
	 * with this code.
	 */
	public static void signInForTest(String code) {
		testCode = code;
	}

	/**
	 * appId and checkSignature are ignored here, while the SDK uses them to register the app and
	 * check WeChat's signature.
	 */
	public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String appId) {
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				if (!(req instanceof SendAuth.Req)) {
					return false;
				}
				Intent intent = new Intent();
				intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra(EXTRA_COMMAND, COMMAND_SENDAUTH);
				if (testCode == null) {
					intent.putExtra(EXTRA_ERRCODE, BaseResp.ErrCode.ERR_USER_CANCEL);
				} else {
					intent.putExtra(EXTRA_ERRCODE, BaseResp.ErrCode.ERR_OK);
					intent.putExtra(EXTRA_CODE, testCode);
					intent.putExtra(EXTRA_STATE, ((SendAuth.Req) req).state);
				}
				context.startActivity(intent);
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				// Only sign-in answers are handled; the SDK also passes requests that come from
				// WeChat to the handler's onReq.
				if (intent == null || intent.getIntExtra(EXTRA_COMMAND, 0) != COMMAND_SENDAUTH) {
					return false;
				}
				SendAuth.Resp resp = new SendAuth.Resp();
				resp.errCode = intent.getIntExtra(EXTRA_ERRCODE, BaseResp.ErrCode.ERR_USER_CANCEL);
				resp.code = intent.getStringExtra(EXTRA_CODE);
				resp.state = intent.getStringExtra(EXTRA_STATE);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
