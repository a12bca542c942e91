/*
 * Stand-in for MPAndroidChart (not served by any registry): MarkerView, the base of the view a
 * chart draws above the selected value. It inflates the given layout into itself; the chart calls
 * refreshContent with the selected entry, then draws it.
 */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;

/**
 * Unlike the library's MarkerView, which moves the view by the offsets a subclass supplies, this
 * stub always centres it above the point.
 */
public abstract class MarkerView extends RelativeLayout {

	public MarkerView(Context context, int layoutResource) {
		super(context);
		LayoutInflater.from(context).inflate(layoutResource, this);
	}

	/** Shows the entry the chart has selected. */
	public abstract void refreshContent(Entry e, int dataSetIndex);

	/** Draws this view centred above the point (posX, posY) of the chart's canvas. */
	public void draw(Canvas canvas, float posX, float posY) {
		measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
		int saveId = canvas.save();
		canvas.translate(posX - getMeasuredWidth() / 2f, posY - getMeasuredHeight());
		draw(canvas);
		canvas.restoreToCount(saveId);
	}
}
