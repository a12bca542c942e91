/*
 * Stand-in for the AMap (Gaode) map SDK's AMap controller (not served by any registry): it keeps
 * the markers added to it. Turning "my location" on activates the location source, as the real
 * map does, and the last location that source reports is kept. A tap on a marker comes only from
 * a test (tapMarker); it is handled as the real map does: the click listener first, then, unless
 * that consumed it, the marker's info window from the adapter, shown on the map view.
 */
package com.amap.api.maps;

import android.location.Location;
import android.view.View;

import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
	public static final int LOCATION_TYPE_LOCATE = 1;

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface OnMapLoadedListener {
		void onMapLoaded();
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final List<Marker> markers = new ArrayList<Marker>();
	private final UiSettings uiSettings = new UiSettings();
	private LocationSource locationSource;
	private boolean myLocationEnabled;
	private Location myLocation;
	private final MapView view;
	private OnMarkerClickListener markerClickListener;
	private InfoWindowAdapter infoWindowAdapter;
	private View infoWindow;

	AMap(MapView view) {
		this.view = view;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		return marker;
	}

	/** The markers added so far, in the order they were added. */
	public List<Marker> getMapScreenMarkers() {
		// Every added marker is returned, even off screen, unlike the SDK, which returns only the
		// markers in the visible area.
		return new ArrayList<Marker>(markers);
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setLocationSource(LocationSource source) {
		locationSource = source;
	}

	public void setMyLocationEnabled(boolean enabled) {
		if (enabled == myLocationEnabled) {
			return;
		}
		myLocationEnabled = enabled;
		if (locationSource == null) {
			return;
		}
		if (enabled) {
			locationSource.activate(new LocationSource.OnLocationChangedListener() {
				public void onLocationChanged(Location location) {
					myLocation = location;
				}
			});
		} else {
			locationSource.deactivate();
		}
	}

	public Location getMyLocation() {
		return myLocation;
	}

	/** A test's finger on the marker; returns the info window then shown, or null. */
	public View tapMarker(Marker marker) {
		if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) {
			return null;
		}
		if (infoWindow != null) {
			view.removeView(infoWindow);
		}
		infoWindow = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
		if (infoWindow == null && infoWindowAdapter != null) {
			infoWindow = infoWindowAdapter.getInfoContents(marker);
		}
		if (infoWindow != null) {
			view.addView(infoWindow);
		}
		return infoWindow;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	// This map draws no tiles and no location layer, and its info windows are never tapped, so the
	// settings and listeners below have nothing to act on.
	public void setMyLocationType(int type) {
	}

	/**
	 * The listener is dropped, so onMapLoaded never runs, unlike the SDK, which calls it once the
	 * map has loaded.
	 */
	public void setOnMapLoadedListener(OnMapLoadedListener listener) {
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
	}
}
