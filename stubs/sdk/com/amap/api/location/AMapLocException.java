/*
 * Stand-in for the AMap (Gaode) location SDK's AMapLocException (not served by any registry): the
 * error state of a fix; 0 means none.
 */
package com.amap.api.location;

public class AMapLocException extends Exception {
	private final int errorCode;

	public AMapLocException() {
		this(0);
	}

	public AMapLocException(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
