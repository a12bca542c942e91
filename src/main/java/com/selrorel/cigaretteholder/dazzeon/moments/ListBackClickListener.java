/*
 * Closes the moments list with a slide-out animation when back is tapped.
 */
package com.selrorel.cigaretteholder.dazzeon.moments;

import android.view.View;

import com.selrorel.cigaretteholder.dazzeon.R;

/**
 * 返回按钮的监听器.
 *
 */
final class ListBackClickListener implements View.OnClickListener {

	private MomentsListActivity activity;

	ListBackClickListener(MomentsListActivity activity) {
		this.activity = activity;
	}

	/* 重写点击事件 */
	@Override
	public final void onClick(View v) {
		activity.finish();
		// Must follow finish() directly to replace the default exit transition; 0 gives the screen
		// beneath no enter animation.
		activity.overridePendingTransition(0, R.anim.slide_right_out);
	}
	
}
