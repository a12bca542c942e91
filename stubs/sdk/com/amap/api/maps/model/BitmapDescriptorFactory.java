/*
 * Stand-in for the AMap (Gaode) map SDK's BitmapDescriptorFactory (not served by any registry).
 */
package com.amap.api.maps.model;

public final class BitmapDescriptorFactory {
	public static BitmapDescriptor fromResource(int resourceId) {
		// The id is ignored; the SDK loads that drawable as the icon.
		return new BitmapDescriptor();
	}
}
