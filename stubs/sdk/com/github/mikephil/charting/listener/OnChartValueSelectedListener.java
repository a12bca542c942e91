/*
 * Stand-in for MPAndroidChart (not served by any registry): OnChartValueSelectedListener, told
 * which value a tap selected.
 */
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.utils.Highlight;

/**
 * Only onValueSelected is declared here; the library's interface also has onNothingSelected.
 */
public interface OnChartValueSelectedListener {
	void onValueSelected(Highlight highlight);
}
