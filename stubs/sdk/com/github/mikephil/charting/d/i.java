/*
 * Stand-in for MPAndroidChart (not served by any registry): LineData, the x labels and the line
 * data sets a chart draws.
 */
package com.github.mikephil.charting.d;

import java.util.List;

public class i {
	private final List<String> xVals;
	private final List<j> dataSets;

	public i(List<String> xVals, List<j> dataSets) {
		this.xVals = xVals;
		this.dataSets = dataSets;
	}

	public List<String> getXVals() {
		return xVals;
	}

	public List<j> getDataSets() {
		return dataSets;
	}
}
