/*
 * Listener for the boom pop started in phase 4 of BlowPhaseRunnable: when it ends, it hides the
 * boom layout and both balloon views, reaching them through the runnable's activity field. Start
 * and repeat events are ignored.
 */
package com.selrorel.cigaretteholder.dazzeon.blow;

import android.view.View;
import android.view.animation.Animation;

final class HideViewsListener implements Animation.AnimationListener {

	private BlowPhaseRunnable phaseRunnable;
	
	HideViewsListener(BlowPhaseRunnable blowPhaseRunnable) {
		phaseRunnable = blowPhaseRunnable;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		phaseRunnable.activity.boomLayout.setVisibility(View.INVISIBLE);
		phaseRunnable.activity.balloonView.setVisibility(View.INVISIBLE);
		phaseRunnable.activity.balloonView2.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}

}
