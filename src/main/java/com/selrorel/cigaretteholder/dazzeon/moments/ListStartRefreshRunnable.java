package com.selrorel.cigaretteholder.dazzeon.moments;

/**
 * 自动下拉刷新.
 *
 */
final class ListStartRefreshRunnable implements Runnable {

	private MomentsListActivity activity;

	ListStartRefreshRunnable(MomentsListActivity activity) {
		this.activity = activity;
	}

	/* 重写执行操作 */
	@Override
	public final void run() {
		// Shows the refresh header as though the user had pulled down.
		activity.listView.setRefreshing();
		// This PullToRefresh's setRefreshing() calls no refresh listener, so load as a pull does.
		new ListRefreshTask(activity).execute();
	}
	
}
