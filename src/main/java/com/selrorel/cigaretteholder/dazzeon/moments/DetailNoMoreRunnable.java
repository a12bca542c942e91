/*
 * Ends the pull-up indicator and shows the no-more-data message for the detail list.
 */
package com.selrorel.cigaretteholder.dazzeon.moments;

import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.R;

/**
 * 没有更多数据了.
 *
 */
final class DetailNoMoreRunnable implements Runnable {
	
	private DetailLoadMoreTask task;
	
	DetailNoMoreRunnable(DetailLoadMoreTask task) {
		this.task = task;
	}
	
	/* 重写执行方法 */
	@Override
	public final void run() {
		// No request is sent in this case, so the refreshing state has to be closed here, or the
		// list keeps showing it.
		task.activity.listView.onRefreshComplete();
		Toast.makeText(task.activity,
				task.activity.getResources().getString(R.string.common_no_more_data), Toast.LENGTH_SHORT).show();
	}
	
}
