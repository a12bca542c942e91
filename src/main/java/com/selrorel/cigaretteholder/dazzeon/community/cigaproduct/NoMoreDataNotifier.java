/*
 * Runs on the UI thread to stop the pull spinner of the task's activity and show a short
 * no-more-data toast.
 */
package com.selrorel.cigaretteholder.dazzeon.community.cigaproduct;

import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.R;

final class NoMoreDataNotifier implements Runnable {
	private LoadMoreTask loadTask;

	NoMoreDataNotifier(LoadMoreTask task) {
		this.loadTask = task;
	}

	@Override
	public final void run() {
		// The spinner is stopped even though nothing new was loaded, so the list leaves its
		// refreshing state.
		this.loadTask.activity.listView.onRefreshComplete();
		Toast.makeText(this.loadTask.activity, this.loadTask.activity.getResources().getString(R.string.common_no_more_data), Toast.LENGTH_SHORT).show();
	}
}
