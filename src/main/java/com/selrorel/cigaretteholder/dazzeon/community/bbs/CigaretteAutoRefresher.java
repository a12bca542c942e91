/*
 * Runnable posted after a delay when no cached article list exists; it shows the refresh spinner
 * and starts the same RefreshTask that a downward pull starts.
 */
package com.selrorel.cigaretteholder.dazzeon.community.bbs;

final class CigaretteAutoRefresher implements Runnable {
	
	private IdentifyCigaretteActivity activity;

	CigaretteAutoRefresher(IdentifyCigaretteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run(){
		activity.listView.setRefreshing();
		// This PullToRefresh's setRefreshing() calls no refresh listener: load as a pull does.
		new RefreshTask(activity).execute(new Void[0]);
	}
}
