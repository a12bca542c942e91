/*
 * Stand-in for the AMap (Gaode) map SDK's UiSettings (not served by any registry): the one switch
 * the screen sets. The stand-in map draws no buttons, so it has nothing to act on.
 */
package com.amap.api.maps;

public class UiSettings {
	UiSettings() {
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
	}
}
