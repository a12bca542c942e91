/*
 * Stand-in for MPAndroidChart (not served by any registry): OnChartValueSelectedListener, told
 * which value a tap selected.
 */
package com.github.mikephil.charting.h;

public interface c {
	void a(com.github.mikephil.charting.e.c highlight);
}
