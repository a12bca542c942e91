/*
 * Pull-down starts RefreshTask to reload the first page. Pull-up starts LoadMoreTask to fetch the
 * next page. Each task first waits 500 ms off the UI thread.
 */
package com.selrorel.cigaretteholder.dazzeon.community.cigarette;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class RefreshListener implements PullToRefreshBase.OnRefreshListener2 {

	private CigaCommunityActivity activity;

	RefreshListener(CigaCommunityActivity act) {
		activity = act;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
		new RefreshTask(activity).execute(new Void[0]);
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
		new LoadMoreTask(activity).execute(new Void[0]);
	}
}
