/*
 * Stand-in for MPAndroidChart (not served by any registry): Easing.EasingOption, the one option the
 * app calls. The plain chart draws without animation, so the option is only passed on.
 */
package com.github.mikephil.charting.animation;

public class Easing {

	public enum EasingOption {
		EaseInCubic
	}
}
