/*
 * Stand-in for MPAndroidChart (not served by any registry): LineChart, a plain chart view with the
 * members the app calls under their short names. It keeps the data, the limit lines of the left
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

import com.github.mikephil.charting.a.F;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.d.h;
import com.github.mikephil.charting.d.i;
import com.github.mikephil.charting.d.j;

import java.util.List;

public class LineChart extends View {
	private static final float PADDING = 16f;

	private com.github.mikephil.charting.h.c selectedListener;
	private com.github.mikephil.charting.h.d gestureListener;
	private boolean drawGridBackground = true;
	private String description = "";
	private String noDataTextDescription = "";
	private String noDataText = "No chart data available.";
	private boolean touchEnabled = true;
	private boolean dragEnabled = true;
	private boolean scaleEnabled = true;
	private boolean pinchZoom = false;
	private boolean doubleTapToZoom = true;
	private MarkerView markerView;
	private final com.github.mikephil.charting.c.j xAxis = new com.github.mikephil.charting.c.j();
	private final com.github.mikephil.charting.c.l axisLeft = new com.github.mikephil.charting.c.l();
	private final com.github.mikephil.charting.c.l axisRight = new com.github.mikephil.charting.c.l();
	private final com.github.mikephil.charting.c.c legend = new com.github.mikephil.charting.c.c();
	private float bottomOffset = 0f;
	private float visibleRange = 0f;
	private int firstVisible = 0;
	private i data;
	private com.github.mikephil.charting.e.c highlight;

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

	/** setOnChartValueSelectedListener */
	public void a(com.github.mikephil.charting.h.c listener) {
		this.selectedListener = listener;
	}

	/** setOnChartGestureListener */
	public void a(com.github.mikephil.charting.h.d listener) {
		this.gestureListener = listener;
	}

	/** setDrawGridBackground */
	public void c(boolean draw) {
		this.drawGridBackground = draw;
	}

	/** setDescription */
	public void a(String description) {
		this.description = description;
	}

	/** setNoDataTextDescription */
	public void b(String text) {
		this.noDataTextDescription = text;
	}

	/** setNoDataText */
	public void c(String text) {
		this.noDataText = text;
	}

	/** setTouchEnabled */
	public void e(boolean enabled) {
		this.touchEnabled = enabled;
	}

	/** setDragEnabled */
	public void f(boolean enabled) {
		this.dragEnabled = enabled;
	}

	/** setScaleEnabled */
	public void a(boolean enabled) {
		this.scaleEnabled = enabled;
	}

	/** setPinchZoom */
	public void b(boolean enabled) {
		this.pinchZoom = enabled;
	}

	/** setDoubleTapToZoomEnabled */
	public void d(boolean enabled) {
		this.doubleTapToZoom = enabled;
	}

	/** setMarkerView */
	public void a(MarkerView markerView) {
		this.markerView = markerView;
	}

	/** getMarkerView */
	public MarkerView L() {
		return markerView;
	}

	/** getXAxis */
	public com.github.mikephil.charting.c.j w() {
		return xAxis;
	}

	/** getAxisLeft */
	public com.github.mikephil.charting.c.l u() {
		return axisLeft;
	}

	/** getAxisRight */
	public com.github.mikephil.charting.c.l v() {
		return axisRight;
	}

	/** getLegend */
	public com.github.mikephil.charting.c.c M() {
		return legend;
	}

	/** setExtraBottomOffset: the room kept below the lines for the x labels */
	public void b(float offset) {
		this.bottomOffset = offset;
	}

	/** setVisibleXRange(min, max): at most max x indexes are shown at once */
	public void b(float min, float max) {
		this.visibleRange = max;
		invalidate();
	}

	/** animateY: drawn at once */
	public void a(int durationMillis, F easing) {
		invalidate();
	}

	/** moveViewToX: the first x index shown */
	public void a(int xIndex) {
		this.firstVisible = xIndex;
		invalidate();
	}

	/** highlightValue(xIndex, dataSetIndex): a negative x index clears the highlight */
	public void a(int xIndex, int dataSetIndex) {
		this.highlight = xIndex < 0 ? null : new com.github.mikephil.charting.e.c(xIndex, dataSetIndex);
		invalidate();
	}

	/** setData */
	public void a(i data) {
		this.data = data;
		this.highlight = null;
		invalidate();
	}

	/** clear */
	public void D() {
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
		if (!Float.isNaN(axisLeft.getAxisMax()) && axisLeft.getAxisMax() > 0) {
			return axisLeft.getAxisMax();
		}
		float max = 1f;
		for (j set : data.getDataSets()) {
			for (h e : set.getEntries()) {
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
			for (com.github.mikephil.charting.c.g line : axisLeft.getLimitLines()) {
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

		for (j set : data.getDataSets()) {
			Path path = new Path();
			boolean started = false;
			float firstX = 0f;
			float lastX = 0f;
			for (h e : set.getEntries()) {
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
			if (set.isDrawFilled()) {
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
			for (h e : set.getEntries()) {
				if (shown(e.getXIndex())) {
					canvas.drawCircle(xPos(e.getXIndex()), yPos(e.getVal(), max), set.getCircleSize(), paint);
				}
			}
		}

		paint.setColor(xAxis.getTextColor());
		paint.setTextSize(xAxis.getTextSize());
		paint.setTextAlign(Paint.Align.CENTER);
		List<String> labels = data.getXVals();
		for (int index = firstShown(); index < firstShown() + visibleCount(); index++) {
			if (labels.get(index) != null) {
				canvas.drawText(labels.get(index), xPos(index), getHeight() - PADDING, paint);
			}
		}

		if (highlight != null && shown(highlight.b()) && highlight.a() < data.getDataSets().size()) {
			j set = data.getDataSets().get(highlight.a());
			for (h e : set.getEntries()) {
				if (e.getXIndex() != highlight.b()) {
					continue;
				}
				float x = xPos(e.getXIndex());
				float y = yPos(e.getVal(), max);
				if (set.isDrawHighlightIndicators()) {
					paint.setStyle(Paint.Style.STROKE);
					paint.setStrokeWidth(1f);
					paint.setColor(set.getHighlightColor());
					canvas.drawLine(x, PADDING, x, bottom, paint);
				}
				if (markerView != null) {
					markerView.refreshContent(e, highlight.a());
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
				highlight = new com.github.mikephil.charting.e.c(xIndex, 0);
				invalidate();
				performClick();
				if (selectedListener != null) {
					selectedListener.a(highlight);
				}
				return true;
			default:
				return true;
		}
	}
}
