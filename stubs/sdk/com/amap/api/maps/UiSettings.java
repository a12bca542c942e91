/*
 * Stand-in for the AMap (Gaode) map SDK's UiSettings (not served by any registry): the one switch
 * the screen sets.
 */
package com.amap.api.maps;

public class UiSettings {
	private boolean myLocationButtonEnabled;

	UiSettings() {
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButtonEnabled = enabled;
	}
}
