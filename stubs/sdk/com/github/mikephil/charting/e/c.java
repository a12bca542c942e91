/*
 * Stand-in for MPAndroidChart (not served by any registry): Highlight, the selected x index of a
 * data set, with the members the app calls under their short names.
 */
package com.github.mikephil.charting.e;

public class c {
	private final int xIndex;
	private final int dataSetIndex;

	public c(int xIndex, int dataSetIndex) {
		this.xIndex = xIndex;
		this.dataSetIndex = dataSetIndex;
	}

	/** getDataSetIndex */
	public int a() {
		return dataSetIndex;
	}

	/** getXIndex */
	public int b() {
		return xIndex;
	}
}
