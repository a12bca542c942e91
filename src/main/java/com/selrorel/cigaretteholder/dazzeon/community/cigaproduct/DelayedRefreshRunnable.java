package com.selrorel.cigaretteholder.dazzeon.community.cigaproduct;

/**
 * Posted 500 ms after start when nothing is stored. setRefreshing shows the spinner, and a
 * RefreshTask loads as a pull-down does.
 */
final class DelayedRefreshRunnable implements Runnable {
	private CigaProductListActivity activity;
	
	 DelayedRefreshRunnable(CigaProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.listView.setRefreshing();
		// This PullToRefresh's setRefreshing() calls no refresh listener: load as a pull does.
		new RefreshTask(activity).execute();
	}
}
