/*
 * Stand-in for the AMap (Gaode) location SDK's AMapLocation (not served by any registry): a fix,
 * made from a plain Location, with no error.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
	private final AMapLocException exception = new AMapLocException();

	public AMapLocation(Location location) {
		super(location);
	}

	/**
	 * Error code is always 0 here, unlike the SDK, whose fixes can carry a failure code.
	 */
	public AMapLocException getAMapException() {
		return exception;
	}
}
