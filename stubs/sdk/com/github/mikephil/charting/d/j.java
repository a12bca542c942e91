/*
 * Stand-in for MPAndroidChart (not served by any registry): LineDataSet, with the members the app
 * calls under their short names. The plain chart draws the entries as a line in the line colour,
 * with circles in the circle colour, and fills below the line when filling is on.
 */
package com.github.mikephil.charting.d;

import android.graphics.Color;

import java.util.List;

public class j {
	private final List<h> entries;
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

	public j(List<h> entries, String label) {
		this.entries = entries;
		this.label = label;
	}

	/** setHighLightAlpha */
	public void j(int alpha) {
		this.highlightAlpha = alpha;
	}

	/** setHighLightColor */
	public void i(int color) {
		this.highlightColor = color;
	}

	/** setDrawValues */
	public void d(boolean draw) {
		this.drawValues = draw;
	}

	/** setColor */
	public void c(int color) {
		this.color = color;
	}

	/** setCircleColor */
	public void f(int color) {
		this.circleColor = color;
	}

	/** setLineWidth */
	public void e(float width) {
		this.lineWidth = width;
	}

	/** setCircleSize */
	public void b(float size) {
		this.circleSize = size;
	}

	/** setHighlightLineWidth */
	public void c(float width) {
		this.highlightLineWidth = width;
	}

	/** setDrawCubic */
	public void f(boolean cubic) {
		this.drawCubic = cubic;
	}

	/** setDrawCircleHole */
	public void e(boolean hole) {
		this.drawCircleHole = hole;
	}

	/** setDrawFilled */
	public void c(boolean filled) {
		this.drawFilled = filled;
	}

	/** setFillColor */
	public void g(int color) {
		this.fillColor = color;
	}

	/** setFillAlpha */
	public void h(int alpha) {
		this.fillAlpha = alpha;
	}

	/** setCubicIntensity */
	public void d(float intensity) {
		this.cubicIntensity = intensity;
	}

	/** setDrawHighlightIndicators */
	public void a(boolean draw) {
		this.drawHighlightIndicators = draw;
	}

	/** setValueTextSize */
	public void a(float size) {
		this.valueTextSize = size;
	}

	public List<h> getEntries() {
		return entries;
	}

	public int getColor() {
		return color;
	}

	public int getCircleColor() {
		return circleColor;
	}

	public int getHighlightColor() {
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

	public boolean isDrawFilled() {
		return drawFilled;
	}

	public boolean isDrawHighlightIndicators() {
		return drawHighlightIndicators;
	}
}
