/*
 * Stand-in for MPAndroidChart (not served by any registry): LimitLine, a horizontal line at a
 * value with a label, with the members the app calls.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class LimitLine {
	private final float limit;
	private final String label;
	private LimitLabelPosition labelPosition = LimitLabelPosition.POS_RIGHT;
	private float textSize = 13f;
	private int lineColor = Color.RED;
	private int textColor = Color.BLACK;

	public enum LimitLabelPosition {
		POS_RIGHT
	}

	public LimitLine(float limit, String label) {
		this.limit = limit;
		this.label = label;
	}

	public void setLabelPosition(LimitLabelPosition position) {
		this.labelPosition = position;
	}

	public void setTextSize(float size) {
		this.textSize = size;
	}

	public void setLineColor(int color) {
		this.lineColor = color;
	}

	public void setTextColor(int color) {
		this.textColor = color;
	}

	public float getLimit() {
		return limit;
	}

	public String getLabel() {
		return label;
	}

	public float getTextSize() {
		return textSize;
	}

	public int getLineColor() {
		return lineColor;
	}

	public int getTextColor() {
		return textColor;
	}
}
