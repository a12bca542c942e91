/*
 * Stand-in for MPAndroidChart (not served by any registry): LineChart, a plain chart view with the
 * members the app calls. It keeps the data, the limit lines of the left
 * axis, the highlight and the marker view it is given and draws them plainly: each data set as a
 * line through its values, the limit lines across, the x labels below, and the marker above the
 * highlighted value. A tap highlights the nearest x index and tells the value-selected listener.
 * Zoom, drag, gestures and animation are not drawn.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;

import java.util.List;

public class LineChart extends View {
	private static final float PADDING = 16f;

	private OnChartValueSelectedListener selectedListener;
	/**
	 * Stored but never called in this stub, unlike MPAndroidChart, which reports drags, flings and
	 * zooms to this listener.
	 */
	private OnChartGestureListener gestureListener;
	/**
	 * Stored but never read: no grid background is drawn, unlike MPAndroidChart, which fills one
	 * when this is true.
	 */
	private boolean drawGridBackground = true;
	/**
	 * Neither this description nor the no-data description below is drawn here, unlike
	 * MPAndroidChart, which draws the description in a corner and the other under the no-data
	 * text.
	 */
	private String description = "";
	private String noDataTextDescription = "";
	private String noDataText = "No chart data available.";
	private boolean touchEnabled = true;
	/**
	 * These flags are stored but never read: this stub neither drags nor zooms, whatever they say.
	 */
	private boolean dragEnabled = true;
	private boolean scaleEnabled = true;
	private boolean pinchZoom = false;
	private boolean doubleTapToZoom = true;
	private MarkerView markerView;
	private final XAxis xAxis = new XAxis();
	private final YAxis axisLeft = new YAxis();
	private final YAxis axisRight = new YAxis();
	private final Legend legend = new Legend();
	private float bottomOffset = 0f;
	private float visibleRange = 0f;
	private int firstVisible = 0;
	private LineData data;
	private Highlight highlight;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LineChart(Context context) {
		super(context);
	}

	public LineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LineChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
		this.selectedListener = listener;
	}

	public void setOnChartGestureListener(OnChartGestureListener listener) {
		this.gestureListener = listener;
	}

	public void setDrawGridBackground(boolean draw) {
		this.drawGridBackground = draw;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setNoDataTextDescription(String text) {
		this.noDataTextDescription = text;
	}

	public void setNoDataText(String text) {
		this.noDataText = text;
	}

	public void setTouchEnabled(boolean enabled) {
		this.touchEnabled = enabled;
	}

	public void setDragEnabled(boolean enabled) {
		this.dragEnabled = enabled;
	}

	public void setScaleEnabled(boolean enabled) {
		this.scaleEnabled = enabled;
	}

	public void setPinchZoom(boolean enabled) {
		this.pinchZoom = enabled;
	}

	public void setDoubleTapToZoomEnabled(boolean enabled) {
		this.doubleTapToZoom = enabled;
	}

	public void setMarkerView(MarkerView markerView) {
		this.markerView = markerView;
	}

	public MarkerView getMarkerView() {
		return markerView;
	}

	public XAxis getXAxis() {
		return xAxis;
	}

	public YAxis getAxisLeft() {
		return axisLeft;
	}

	public YAxis getAxisRight() {
		return axisRight;
	}

	public Legend getLegend() {
		return legend;
	}

	/** The room kept below the lines for the x labels. */
	public void setExtraBottomOffset(float offset) {
		this.bottomOffset = offset;
	}

	/** At most max x indexes are shown at once. */
	public void setVisibleXRange(float min, float max) {
		// The minimum is ignored here, unlike MPAndroidChart, where it bounds how far the user can
		// zoom in.
		this.visibleRange = max;
		invalidate();
	}

	/** Drawn at once. */
	public void animateY(int durationMillis, Easing.EasingOption easing) {
		invalidate();
	}

	/** Sets the first x index shown. */
	public void moveViewToX(int xIndex) {
		this.firstVisible = xIndex;
		invalidate();
	}

	/** A negative x index clears the highlight. */
	public void highlightValue(int xIndex, int dataSetIndex) {
		this.highlight = xIndex < 0 ? null : new Highlight(xIndex, dataSetIndex);
		invalidate();
	}

	public void setData(LineData data) {
		this.data = data;
		this.highlight = null;
		invalidate();
	}

	public void clear() {
		this.data = null;
		this.highlight = null;
		invalidate();
	}

	private int xCount() {
		return data == null || data.getXVals() == null ? 0 : data.getXVals().size();
	}

	private int visibleCount() {
		int count = xCount();
		return visibleRange >= 1 && visibleRange < count ? (int) visibleRange : count;
	}

	private int firstShown() {
		return Math.max(0, Math.min(firstVisible, xCount() - visibleCount()));
	}

	private float xStep() {
		int visible = visibleCount();
		return visible > 1 ? (getWidth() - 2 * PADDING) / (visible - 1) : 0f;
	}

	private float xPos(int xIndex) {
		if (visibleCount() <= 1) {
			return getWidth() / 2f;
		}
		return PADDING + (xIndex - firstShown()) * xStep();
	}

	private float yMax() {
		if (!Float.isNaN(axisLeft.getAxisMaxValue()) && axisLeft.getAxisMaxValue() > 0) {
			return axisLeft.getAxisMaxValue();
		}
		float max = 1f;
		for (LineDataSet set : data.getDataSets()) {
			for (Entry e : set.getYVals()) {
				max = Math.max(max, e.getVal());
			}
		}
		return max;
	}

	private float yPos(float val, float max) {
		float bottom = getHeight() - bottomOffset - PADDING;
		return bottom - val / max * (bottom - PADDING);
	}

	private boolean shown(int xIndex) {
		return xIndex >= firstShown() && xIndex < firstShown() + visibleCount();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setStyle(Paint.Style.FILL);
		if (xCount() == 0) {
			if (noDataText != null && noDataText.length() > 0) {
				paint.setColor(Color.GRAY);
				paint.setTextAlign(Paint.Align.CENTER);
				canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
			}
			return;
		}
		float max = yMax();
		float bottom = getHeight() - bottomOffset - PADDING;

		if (axisLeft.isEnabled()) {
			for (LimitLine line : axisLeft.getLimitLines()) {
				float y = yPos(line.getLimit(), max);
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(2f);
				paint.setColor(line.getLineColor());
				canvas.drawLine(PADDING, y, getWidth() - PADDING, y, paint);
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(line.getTextColor());
				paint.setTextSize(line.getTextSize());
				paint.setTextAlign(Paint.Align.RIGHT);
				canvas.drawText(line.getLabel(), getWidth() - PADDING, y - 4f, paint);
			}
		}

		for (LineDataSet set : data.getDataSets()) {
			Path path = new Path();
			boolean started = false;
			float firstX = 0f;
			float lastX = 0f;
			for (Entry e : set.getYVals()) {
				if (!shown(e.getXIndex())) {
					continue;
				}
				float x = xPos(e.getXIndex());
				float y = yPos(e.getVal(), max);
				if (started) {
					path.lineTo(x, y);
				} else {
					path.moveTo(x, y);
					firstX = x;
					started = true;
				}
				lastX = x;
			}
			if (!started) {
				continue;
			}
			if (set.isDrawFilledEnabled()) {
				Path fill = new Path(path);
				fill.lineTo(lastX, bottom);
				fill.lineTo(firstX, bottom);
				fill.close();
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(set.getFillColor());
				paint.setAlpha(set.getFillAlpha());
				canvas.drawPath(fill, paint);
				paint.setAlpha(255);
			}
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(set.getLineWidth());
			paint.setColor(set.getColor());
			canvas.drawPath(path, paint);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(set.getCircleColor());
			for (Entry e : set.getYVals()) {
				if (shown(e.getXIndex())) {
					canvas.drawCircle(xPos(e.getXIndex()), yPos(e.getVal(), max), set.getCircleSize(), paint);
				}
			}
		}

		paint.setColor(xAxis.getTextColor());
		paint.setTextSize(xAxis.getTextSize());
		paint.setTextAlign(Paint.Align.CENTER);
		List<String> labels = data.getXVals();
		// Every visible label is drawn, unlike MPAndroidChart, which skips labels that would
		// overlap.
		for (int index = firstShown(); index < firstShown() + visibleCount(); index++) {
			if (labels.get(index) != null) {
				canvas.drawText(labels.get(index), xPos(index), getHeight() - PADDING, paint);
			}
		}

		if (highlight != null && shown(highlight.getXIndex()) && highlight.getDataSetIndex() < data.getDataSets().size()) {
			LineDataSet set = data.getDataSets().get(highlight.getDataSetIndex());
			for (Entry e : set.getYVals()) {
				if (e.getXIndex() != highlight.getXIndex()) {
					continue;
				}
				float x = xPos(e.getXIndex());
				float y = yPos(e.getVal(), max);
				if (set.isDrawHighlightIndicators()) {
					paint.setStyle(Paint.Style.STROKE);
					paint.setStrokeWidth(1f);
					paint.setColor(set.getHighLightColor());
					canvas.drawLine(x, PADDING, x, bottom, paint);
				}
				if (markerView != null) {
					markerView.refreshContent(e, highlight.getDataSetIndex());
					markerView.draw(canvas, x, y);
				}
				break;
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!touchEnabled || xCount() == 0) {
			return super.onTouchEvent(event);
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				return true;
			case MotionEvent.ACTION_UP:
				int xIndex = firstShown();
				if (xStep() > 0) {
					xIndex += Math.round((event.getX() - PADDING) / xStep());
				}
				xIndex = Math.max(firstShown(), Math.min(xIndex, firstShown() + visibleCount() - 1));
				// Data set 0 is always highlighted, unlike MPAndroidChart, which picks the data
				// set whose value lies nearest the touch.
				highlight = new Highlight(xIndex, 0);
				invalidate();
				performClick();
				if (selectedListener != null) {
					selectedListener.onValueSelected(highlight);
				}
				return true;
			default:
				return true;
		}
	}
}
