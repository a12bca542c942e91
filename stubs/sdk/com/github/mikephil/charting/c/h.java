/*
 * Stand-in for MPAndroidChart (not served by any registry): LimitLine.LimitLabelPosition under the
 * short name the app calls.
 */
package com.github.mikephil.charting.c;

public enum h {
	POS_RIGHT
}
