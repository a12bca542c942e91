/*
 * Posted by LoadMoreTask once busy marks the last page: ends the list's pull-to-refresh spinner
 * and toasts the no-more-data string.
 */
package com.selrorel.cigaretteholder.dazzeon.community.cigarette;

import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.R;

final class NoMoreDataRunnable implements Runnable {

	private LoadMoreTask task;

	NoMoreDataRunnable(LoadMoreTask act) {
		task = act;
	}

	@Override
	public final void run() {
		task.activity.listView.onRefreshComplete();
		Toast.makeText(task.activity, task.activity.getResources().getString(R.string.common_no_more_data),
				Toast.LENGTH_SHORT).show();
	}
}
