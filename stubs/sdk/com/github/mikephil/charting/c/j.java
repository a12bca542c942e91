/*
 * Stand-in for MPAndroidChart (not served by any registry): XAxis, with the members the app calls
 * under their short names. The plain chart writes the x labels at the bottom in the text colour
 * and size kept here.
 */
package com.github.mikephil.charting.c;

import android.graphics.Color;

public class j {
	private k position = k.BOTTOM;
	private boolean drawGridLines = true;
	private int labelSpace = 1;
	private int textColor = Color.BLACK;
	private float textSize = 10f;
	private int axisLineColor = Color.GRAY;

	/** setPosition */
	public void a(k position) {
		this.position = position;
	}

	/** setDrawGridLines */
	public void a(boolean draw) {
		this.drawGridLines = draw;
	}

	/** setSpaceBetweenLabels */
	public void d(int space) {
		this.labelSpace = space;
	}

	/** setTextColor */
	public void c(int color) {
		this.textColor = color;
	}

	/** setTextSize */
	public void b(float size) {
		this.textSize = size;
	}

	/** setAxisLineColor */
	public void b(int color) {
		this.axisLineColor = color;
	}

	public int getTextColor() {
		return textColor;
	}

	public float getTextSize() {
		return textSize;
	}
}
