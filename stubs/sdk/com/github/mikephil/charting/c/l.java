/*
 * Stand-in for MPAndroidChart (not served by any registry): YAxis, with the members the app calls
 * under their short names. The plain chart uses the axis maximum, the limit lines and whether the
 * axis is enabled; the other settings are only kept.
 */
package com.github.mikephil.charting.c;

import java.util.ArrayList;
import java.util.List;

public class l {
	private final List<g> limitLines = new ArrayList<g>();
	private float axisMax = Float.NaN;
	private boolean enabled = true;
	private boolean startAtZero = true;
	private boolean drawTopLabel = false;
	private float[] gridDash;
	private int gridColor;
	private int textColor;
	private boolean drawAxisLine = true;
	private float labelOffset;
	private int labelCount = 6;
	private n labelPosition;
	private boolean drawLabels = true;

	/** setStartAtZero */
	public void c(boolean startAtZero) {
		this.startAtZero = startAtZero;
	}

	/** removeAllLimitLines */
	public void h() {
		limitLines.clear();
	}

	/** addLimitLine */
	public void a(g limitLine) {
		limitLines.add(limitLine);
	}

	/** setAxisMaxValue */
	public void c(float max) {
		this.axisMax = max;
	}

	/** setDrawTopYLabelEntry */
	public void e(boolean draw) {
		this.drawTopLabel = draw;
	}

	/** enableGridDashedLine(lineLength, spaceLength, phase) */
	public void a(float lineLength, float spaceLength, float phase) {
		this.gridDash = new float[] {lineLength, spaceLength, phase};
	}

	/** setGridColor */
	public void a(int color) {
		this.gridColor = color;
	}

	/** setTextColor */
	public void c(int color) {
		this.textColor = color;
	}

	/** setDrawAxisLine */
	public void b(boolean draw) {
		this.drawAxisLine = draw;
	}

	/** setXOffset of the labels */
	public void a(float offset) {
		this.labelOffset = offset;
	}

	/** setLabelCount(count, force) */
	public void a(int count, boolean force) {
		this.labelCount = count;
	}

	/** setPosition of the labels */
	public void a(n position) {
		this.labelPosition = position;
	}

	/** setEnabled */
	public void d(boolean enabled) {
		this.enabled = enabled;
	}

	public List<g> getLimitLines() {
		return limitLines;
	}

	public float getAxisMax() {
		return axisMax;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
