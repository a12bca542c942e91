package com.selrorel.cigaretteholder.dazzeon.setting;

import android.view.animation.Animation;

/**
 * Ignores every animation event and does not keep the activity passed in.
 */
final class SilentAnimationListener implements Animation.AnimationListener {
	SilentAnimationListener(UserProfileActivity userProfileActivity) {
		super();

	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
