/*
 * Touch listener for ImagePagerActivity that returns false for every event, so touches pass on to
 * the view's own handling.
 */
package com.selrorel.cigaretteholder.dazzeon.common.activity;

import android.view.MotionEvent;
import android.view.View;

final class ImagePagerTouchListener implements View.OnTouchListener {

	ImagePagerTouchListener(ImagePagerActivity imagePagerActivity) {
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
