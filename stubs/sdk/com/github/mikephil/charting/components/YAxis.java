/*
 * Stand-in for MPAndroidChart (not served by any registry): YAxis, with the members the app calls.
 * The plain chart uses the axis maximum, the limit lines and whether the
 * axis is enabled; the other settings are only kept.
 */
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public class YAxis {
	private final List<LimitLine> limitLines = new ArrayList<LimitLine>();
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
	private YAxisLabelPosition labelPosition;
	private boolean drawLabels = true;

	public enum YAxisLabelPosition {
		INSIDE_CHART
	}

	public void setStartAtZero(boolean startAtZero) {
		this.startAtZero = startAtZero;
	}

	public void removeAllLimitLines() {
		limitLines.clear();
	}

	public void addLimitLine(LimitLine limitLine) {
		limitLines.add(limitLine);
	}

	public void setAxisMaxValue(float max) {
		this.axisMax = max;
	}

	public void setDrawTopYLabelEntry(boolean draw) {
		this.drawTopLabel = draw;
	}

	public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
		this.gridDash = new float[] {lineLength, spaceLength, phase};
	}

	public void setGridColor(int color) {
		this.gridColor = color;
	}

	public void setTextColor(int color) {
		this.textColor = color;
	}

	public void setDrawAxisLine(boolean draw) {
		this.drawAxisLine = draw;
	}

	/** The offset of the labels. */
	public void setXOffset(float offset) {
		this.labelOffset = offset;
	}

	public void setLabelCount(int count, boolean force) {
		// The force flag is ignored and count is kept as given; the library clamps the count to
		// 2–25 and, with force, draws exactly that many labels.
		this.labelCount = count;
	}

	/** The position of the labels. */
	public void setPosition(YAxisLabelPosition position) {
		this.labelPosition = position;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public List<LimitLine> getLimitLines() {
		return limitLines;
	}

	public float getAxisMaxValue() {
		return axisMax;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
