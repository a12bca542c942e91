/*
 * Stand-in for MPAndroidChart (not served by any registry): Highlight, the selected x index of a
 * data set, with the members the app calls.
 */
package com.github.mikephil.charting.utils;

public class Highlight {
	private final int xIndex;
	private final int dataSetIndex;

	public Highlight(int xIndex, int dataSetIndex) {
		this.xIndex = xIndex;
		this.dataSetIndex = dataSetIndex;
	}

	public int getDataSetIndex() {
		return dataSetIndex;
	}

	public int getXIndex() {
		return xIndex;
	}
}
