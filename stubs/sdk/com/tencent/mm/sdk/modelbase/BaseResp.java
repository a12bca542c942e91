/*
 * Stand-in for the WeChat SDK's answer base (not served by any registry): the error code WeChat
 * sends back with every answer.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	/**
	 * Only two codes are defined here; the SDK's ErrCode also has others, such as ERR_AUTH_DENIED
	 * (-4).
	 */
	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
	}

	public int errCode;
	public String errStr;
	public String transaction;
}
