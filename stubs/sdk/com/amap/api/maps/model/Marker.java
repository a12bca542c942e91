/*
 * Stand-in for the AMap (Gaode) map SDK's Marker (not served by any registry): one marker the map
 * keeps, with the place, title and snippet it was added with.
 */
package com.amap.api.maps.model;

public final class Marker {
	private final LatLng position;
	private final String title;
	private final String snippet;

	public Marker(MarkerOptions options) {
		position = options.position;
		title = options.title;
		snippet = options.snippet;
	}

	public LatLng getPosition() {
		return position;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}
}
