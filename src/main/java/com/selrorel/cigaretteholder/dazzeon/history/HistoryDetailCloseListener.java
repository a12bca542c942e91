/*
 * Closes a HistoryDetailActivity when the bound view is clicked, finishing it and then setting
 * slide_right_out as the exit transition.
 */
package com.selrorel.cigaretteholder.dazzeon.history;

import android.view.View;
import android.view.View.OnClickListener;

import com.selrorel.cigaretteholder.dazzeon.R;

/**
 * 关闭按钮监听器
 */
final class HistoryDetailCloseListener implements OnClickListener {

	private HistoryDetailActivity activity;

	/**
	 * 关闭按钮监听器
	 * 
	 * @param activity
	 *            HistoryDetailActivity
	 */
	HistoryDetailCloseListener(final HistoryDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		this.activity.finish();
		// Called right after finish() so the override applies to this exit; 0 means no animation
		// for the screen that comes back.
		this.activity.overridePendingTransition(0, R.anim.slide_right_out);
	}
}
