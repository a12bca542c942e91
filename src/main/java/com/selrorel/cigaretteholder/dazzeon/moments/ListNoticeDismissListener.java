/*
 * Hides the notice layout on tap, leaving its space reserved since it becomes INVISIBLE rather
 * than GONE.
 */
package com.selrorel.cigaretteholder.dazzeon.moments;

import android.view.View;

/**
 * 点击空白处取消监听器.
 *
 */
final class ListNoticeDismissListener implements View.OnClickListener {

	private MomentsListActivity activity;
	
	ListNoticeDismissListener(MomentsListActivity activity) {
		this.activity = activity;
	}

	/* 重写点击事件 */
	@Override
	public final void onClick(View v) {
		activity.noticeLayout.setVisibility(View.INVISIBLE);
	}
	
}
