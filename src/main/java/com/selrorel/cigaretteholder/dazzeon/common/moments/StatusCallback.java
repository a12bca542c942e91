/*
 * Receives a sync outcome: a transport failure, or a result code with its message.
 */
package com.selrorel.cigaretteholder.dazzeon.common.moments;

public interface StatusCallback {
	/**
	 * 请求服务器失败时返回信息
	 */
	void onFailure();

	/**
	 * 请求数据执行结果
	 * 
	 * @param ret
	 *            {@link Integer} 结果码
	 */
	void onResult(int ret, String errMsg);
}
