/*
 * Stand-in for the AMap (Gaode) map SDK's LocationSource (not served by any registry): the map
 * activates its source when "my location" is turned on and takes fixes through the listener.
 */
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
	interface OnLocationChangedListener {
		void onLocationChanged(Location location);
	}

	void activate(OnLocationChangedListener listener);

	void deactivate();
}
