/*
 * Holds HomeFragment only to reach content2Layout, which the listener turns visible when its
 * animation starts.
 */
package com.selrorel.cigaretteholder.dazzeon.home;

import android.view.View;
import android.view.animation.Animation;

/**
 * The brand panel becomes visible as soon as its fade-in starts. End and repeat do nothing.
 */
final class ShowOnStartListener implements Animation.AnimationListener {

	private HomeFragment fragment;

	ShowOnStartListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		// Showing the panel at start lets the fade play on screen instead of behind a hidden view.
		fragment.content2Layout.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
