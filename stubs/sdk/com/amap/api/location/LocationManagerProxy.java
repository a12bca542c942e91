/*
 * Stand-in for the AMap (Gaode) location SDK's LocationManagerProxy (not served by any registry):
 * it has no positioning of its own, so it reports no fix to the listener that asks for one; a test
 * hands that listener a fix itself. The SDK spells its release call both destroy() and destory(),
 * and the screen calls both; with nothing held, both have nothing to release.
 */
package com.amap.api.location;

import android.content.Context;

public class LocationManagerProxy {
	private LocationManagerProxy() {
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy();
	}

	/**
	 * The listener is dropped; the SDK would send it fixes every minTime ms or minDistance metres.
	 */
	public void requestLocationData(String provider, long minTime, float minDistance, AMapLocationListener listener) {
	}

	public void setGpsEnable(boolean enable) {
	}

	public void removeUpdates(AMapLocationListener listener) {
	}

	public void destroy() {
	}

	public void destory() {
	}
}
