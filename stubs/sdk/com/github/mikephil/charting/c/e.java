/*
 * Stand-in for MPAndroidChart (not served by any registry): Legend.LegendForm under the short name
 * the app calls.
 */
package com.github.mikephil.charting.c;

public enum e {
	LINE
}
