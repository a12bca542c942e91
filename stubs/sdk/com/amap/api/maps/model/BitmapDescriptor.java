/*
 * Stand-in for the AMap (Gaode) map SDK's BitmapDescriptor (not served by any registry): the
 * resource a marker icon comes from.
 */
package com.amap.api.maps.model;

public final class BitmapDescriptor {
	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
