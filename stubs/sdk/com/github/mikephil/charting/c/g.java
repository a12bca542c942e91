/*
 * Stand-in for MPAndroidChart (not served by any registry): LimitLine, a horizontal line at a
 * value with a label, with the members the app calls under their short names.
 */
package com.github.mikephil.charting.c;

import android.graphics.Color;

public class g {
	private final float limit;
	private final String label;
	private h labelPosition = h.POS_RIGHT;
	private float textSize = 13f;
	private int lineColor = Color.RED;
	private int textColor = Color.BLACK;

	public g(float limit, String label) {
		this.limit = limit;
		this.label = label;
	}

	/** setLabelPosition */
	public void a(h position) {
		this.labelPosition = position;
	}

	/** setTextSize */
	public void a(float size) {
		this.textSize = size;
	}

	/** setLineColor */
	public void a(int color) {
		this.lineColor = color;
	}

	/** setTextColor */
	public void b(int color) {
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
