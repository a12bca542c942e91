/*
 * Stand-in for the WeChat SDK's sign-in request and answer (not served by any registry).
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {
	private SendAuth() {
	}

	public static class Req extends BaseReq {
		public String scope;
		public String state;
	}

	/** code: the sign-in code the app's server exchanges; state: the request's state, sent back. */
	public static class Resp extends BaseResp {
		public String code;
		public String state;
	}
}
