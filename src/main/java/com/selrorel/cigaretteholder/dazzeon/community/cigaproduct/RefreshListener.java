/*
 * Connects the list's two pull gestures to loading: pulling down starts a RefreshTask and pulling
 * up a LoadMoreTask. A new task object is created for each pull.
 */
package com.selrorel.cigaretteholder.dazzeon.community.cigaproduct;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class RefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	private CigaProductListActivity activity;
	
	 RefreshListener(CigaProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
		RefreshTask task = new RefreshTask(activity);
		task.execute();
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
		LoadMoreTask task = new LoadMoreTask(activity);
		task.execute();
	}

};
