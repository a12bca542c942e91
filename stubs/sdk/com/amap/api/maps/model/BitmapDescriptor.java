/*
 * Stand-in for the AMap (Gaode) map SDK's BitmapDescriptor (not served by any registry): a marker
 * icon. The stand-in map draws no markers, so it holds nothing.
 */
package com.amap.api.maps.model;

public final class BitmapDescriptor {
	BitmapDescriptor() {
	}
}
