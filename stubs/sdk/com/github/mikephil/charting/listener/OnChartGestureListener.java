/*
 * Stand-in for MPAndroidChart (not served by any registry): OnChartGestureListener. The app
 * implements none of its callbacks, so the plain chart reports no gestures.
 */
package com.github.mikephil.charting.listener;

/**
 * This stub declares no callbacks, unlike the library's interface, which declares the gesture
 * callbacks.
 */
public interface OnChartGestureListener {
}
