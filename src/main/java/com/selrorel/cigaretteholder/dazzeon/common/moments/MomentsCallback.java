/*
 * Receives the outcome of one moments request: a transport failure, or the server's result code,
 * message and payload.
 */
package com.selrorel.cigaretteholder.dazzeon.common.moments;

public interface MomentsCallback {
	/**
	 * 请求服务器失败时返回信息
	 */
	void onFailure();

	/**
	 * 请求数据执行结果
	 * 
	 * @param ret
	 *            {@link Integer} 结果码
	 * @param msg
	 *            {@link Object} 请求服务器返回实体 
	 */
	void onResult(int ret, String errMsg, Object msg);
}
