/*
 * Stand-in for MPAndroidChart (not served by any registry): Easing.EasingOption under the short
 * name the app calls. The plain chart draws without animation, so the option is only passed on.
 */
package com.github.mikephil.charting.a;

public enum F {
	EaseInCubic
}
