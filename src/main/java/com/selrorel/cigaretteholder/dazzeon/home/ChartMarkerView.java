/*
 * Looks up the text view once in the constructor; refreshContent then rewrites it for every
 * selected entry.
 */
package com.selrorel.cigaretteholder.dazzeon.home;

import android.content.Context;
import android.widget.TextView;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;

/**
 * Marker drawn above the selected chart point; it shows the point's cigarette count.
 */
final class ChartMarkerView extends MarkerView {

	private TextView contentText;

	ChartMarkerView(Context context, int layoutResource) {
		super(context, layoutResource);
		contentText = (TextView) findViewById(R.id.home_fragment_chart_marker_tv_content);
	}

	@Override
	public final void refreshContent(Entry e, int dataSetIndex) {
		// The value is cut to an int, so 3.7 shows as 3.
		contentText.setText("" + (int) e.getVal());
	}
}
