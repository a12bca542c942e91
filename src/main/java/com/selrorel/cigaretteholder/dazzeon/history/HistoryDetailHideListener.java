/*
 * Finishes a fade-out for one view of a HistoryDetailActivity. When the attached animation ends,
 * it makes that view invisible and calls markAnimationDone with true. Start and repeat events are
 * ignored.
 */
package com.selrorel.cigaretteholder.dazzeon.history;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

/**
 * 隐藏监听器
 */
final class HistoryDetailHideListener implements AnimationListener {

	private HistoryDetailActivity activity;

	/**
	 * 逐渐消失的视图
	 */
	private final View view;

	/**
	 * 隐藏监听器
	 * 
	 * @param activity
	 *            HistoryDetailActivity
	 * @param view
	 *            final View
	 */
	HistoryDetailHideListener(final HistoryDetailActivity activity,
			final View view) {
		this.activity = activity;
		this.view = view;
	}

	/**
	 * 使视图隐藏，面板恢复可用
	 */
	@Override
	public final void onAnimationEnd(final Animation animation) {
		// INVISIBLE keeps the view's space in the layout, so the views around it do not shift when
		// it disappears.
		this.view.setVisibility(View.INVISIBLE);
		HistoryDetailActivity.markAnimationDone(this.activity, true);
	}

	@Override
	public final void onAnimationRepeat(final Animation animation) {
	}

	@Override
	public final void onAnimationStart(final Animation animation) {
	}
}
