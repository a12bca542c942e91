/*
 * Animation listener that makes its stored view INVISIBLE when the animation ends, so the view
 * keeps its layout space. Start and repeat do nothing, and the UserProfileActivity argument is not
 * kept.
 */
package com.selrorel.cigaretteholder.dazzeon.setting;

import android.view.View;
import android.view.animation.Animation;

final class HideOnAnimationEndListener implements Animation.AnimationListener {
	private final View view;

	HideOnAnimationEndListener(UserProfileActivity userProfileActivity,
                               View view) {
		super();
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
