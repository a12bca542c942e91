/*
 * Stand-in for MPAndroidChart (not served by any registry): XAxis, with the members the app calls.
 * The plain chart writes the x labels at the bottom in the text colour
 * and size kept here.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class XAxis {
	private XAxisPosition position = XAxisPosition.BOTTOM;
	private boolean drawGridLines = true;
	private int labelSpace = 1;
	private int textColor = Color.BLACK;
	private float textSize = 10f;
	private int axisLineColor = Color.GRAY;

	public enum XAxisPosition {
		BOTTOM
	}

	public void setPosition(XAxisPosition position) {
		this.position = position;
	}

	public void setDrawGridLines(boolean draw) {
		this.drawGridLines = draw;
	}

	public void setSpaceBetweenLabels(int space) {
		this.labelSpace = space;
	}

	public void setTextColor(int color) {
		this.textColor = color;
	}

	public void setTextSize(float size) {
		this.textSize = size;
	}

	public void setAxisLineColor(int color) {
		this.axisLineColor = color;
	}

	public int getTextColor() {
		return textColor;
	}

	public float getTextSize() {
		return textSize;
	}
}
