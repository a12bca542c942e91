/*
 * Stand-in for MPAndroidChart (not served by any registry): LineDataSet, with the members the app
 * calls. The plain chart draws the entries as a line in the line colour,
 * with circles in the circle colour, and fills below the line when filling is on.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class LineDataSet {
	private final List<Entry> yVals;
	private final String label;
	private int color = Color.rgb(140, 234, 255);
	private int circleColor = Color.rgb(140, 234, 255);
	private int highlightColor = Color.rgb(255, 187, 115);
	private int fillColor = Color.rgb(140, 234, 255);
	private int fillAlpha = 85;
	private int highlightAlpha = 255;
	private float lineWidth = 1f;
	private float circleSize = 4f;
	private float highlightLineWidth = 1f;
	private float valueTextSize = 17f;
	private float cubicIntensity = 0.2f;
	private boolean drawValues = true;
	private boolean drawCubic = false;
	private boolean drawCircleHole = true;
	private boolean drawFilled = false;
	private boolean drawHighlightIndicators = true;

	public LineDataSet(List<Entry> yVals, String label) {
		this.yVals = yVals;
		this.label = label;
	}

	public void setHighLightAlpha(int alpha) {
		this.highlightAlpha = alpha;
	}

	public void setHighLightColor(int color) {
		this.highlightColor = color;
	}

	public void setDrawValues(boolean draw) {
		this.drawValues = draw;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setCircleColor(int color) {
		this.circleColor = color;
	}

	/**
	 * The width is kept as given; the library clamps it to 0.2–10 and converts it from dp to
	 * pixels.
	 */
	public void setLineWidth(float width) {
		this.lineWidth = width;
	}

	/**
	 * Kept as given; the library converts the size from dp to pixels.
	 */
	public void setCircleSize(float size) {
		this.circleSize = size;
	}

	public void setHighlightLineWidth(float width) {
		this.highlightLineWidth = width;
	}

	public void setDrawCubic(boolean cubic) {
		this.drawCubic = cubic;
	}

	public void setDrawCircleHole(boolean hole) {
		this.drawCircleHole = hole;
	}

	public void setDrawFilled(boolean filled) {
		this.drawFilled = filled;
	}

	public void setFillColor(int color) {
		this.fillColor = color;
	}

	public void setFillAlpha(int alpha) {
		this.fillAlpha = alpha;
	}

	/**
	 * Kept as given; the library clamps the intensity to 0.05–1.
	 */
	public void setCubicIntensity(float intensity) {
		this.cubicIntensity = intensity;
	}

	public void setDrawHighlightIndicators(boolean draw) {
		this.drawHighlightIndicators = draw;
	}

	public void setValueTextSize(float size) {
		this.valueTextSize = size;
	}

	public List<Entry> getYVals() {
		return yVals;
	}

	public int getColor() {
		return color;
	}

	public int getCircleColor() {
		return circleColor;
	}

	public int getHighLightColor() {
		return highlightColor;
	}

	public int getFillColor() {
		return fillColor;
	}

	public int getFillAlpha() {
		return fillAlpha;
	}

	public float getLineWidth() {
		return lineWidth;
	}

	public float getCircleSize() {
		return circleSize;
	}

	public boolean isDrawFilledEnabled() {
		return drawFilled;
	}

	public boolean isDrawHighlightIndicators() {
		return drawHighlightIndicators;
	}
}
