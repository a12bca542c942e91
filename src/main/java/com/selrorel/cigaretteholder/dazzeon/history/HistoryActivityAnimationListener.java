/*
 * Implements AnimationListener with a constructor that ignores its HistoryActivity argument and
 * three callbacks with empty bodies, so attaching it to an animation adds no behaviour at start,
 * repeat or end.
 */
package com.selrorel.cigaretteholder.dazzeon.history;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

/**
 * 空的动画监听器
 */
final class HistoryActivityAnimationListener implements AnimationListener {

	/**
	 * 空的动画监听器
	 * 
	 * @param activity
	 *            HistoryActivity
	 */
	HistoryActivityAnimationListener(final HistoryActivity activity) {
	}

	@Override
	public final void onAnimationEnd(final Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(final Animation animation) {
	}

	@Override
	public final void onAnimationStart(final Animation animation) {
	}
}
