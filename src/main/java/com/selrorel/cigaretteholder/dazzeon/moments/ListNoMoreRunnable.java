/*
 * Closes the pull-up indicator and shows the no-more-data message for the moments list.
 */
package com.selrorel.cigaretteholder.dazzeon.moments;

import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.R;

final class ListNoMoreRunnable implements Runnable {
	
	private ListLoadMoreTask task;

	ListNoMoreRunnable(ListLoadMoreTask task) {
		this.task = task;
	}
	
	@Override
	public final void run() {
		// Needed because no request was sent, so no response will end the pull.
		task.activity.listView.onRefreshComplete();
		Toast.makeText(task.activity,
				task.activity.getResources().getString(R.string.common_no_more_data), Toast.LENGTH_SHORT).show();
	}
	
}
