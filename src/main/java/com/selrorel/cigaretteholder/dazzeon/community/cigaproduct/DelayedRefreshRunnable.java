package com.selrorel.cigaretteholder.dazzeon.community.cigaproduct;

/**
 * Posted 500 ms after start when nothing is stored. setRefreshing shows the spinner and starts the
 * pull-down refresh.
 */
final class DelayedRefreshRunnable implements Runnable {
	private CigaProductListActivity activity;
	
	 DelayedRefreshRunnable(CigaProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.listView.setRefreshing();
	}
}
