/*
 * Stand-in for MPAndroidChart (not served by any registry): XAxis.XAxisPosition under the short
 * name the app calls.
 */
package com.github.mikephil.charting.c;

public enum k {
	BOTTOM
}
