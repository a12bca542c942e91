/*
 * Stand-in for MPAndroidChart (not served by any registry): YAxis.YAxisLabelPosition under the
 * short name the app calls.
 */
package com.github.mikephil.charting.c;

public enum n {
	INSIDE_CHART
}
