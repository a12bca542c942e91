/*
 * Animation listener for one ImageView: when the animation ends, it hides the view and then, only
 * if built with finishAfter true, calls the activity's showResultDialog. Start and repeat events
 * are ignored.
 */
package com.selrorel.cigaretteholder.dazzeon.blow;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

final class HideViewListener implements Animation.AnimationListener {
	private BlowBallonActivity activity;

	private final ImageView view;

	private final boolean finishAfter;

	HideViewListener(BlowBallonActivity activity, ImageView view, boolean finishAfter) {
		this.activity = activity;
		this.view = view;
		this.finishAfter = finishAfter;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		view.setVisibility(View.INVISIBLE);
		if(finishAfter){
			activity.showResultDialog();
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}
}
