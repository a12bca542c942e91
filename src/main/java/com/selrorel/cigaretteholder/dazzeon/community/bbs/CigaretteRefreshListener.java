/*
 * Routes the list's two pull gestures to background tasks bound to the activity: pulling down
 * starts a RefreshTask and pulling up starts a LoadMoreTask.
 */
package com.selrorel.cigaretteholder.dazzeon.community.bbs;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

final class CigaretteRefreshListener implements OnRefreshListener2 {
	
	private IdentifyCigaretteActivity activity;

	CigaretteRefreshListener(IdentifyCigaretteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// A new task is built for every gesture because an AsyncTask instance can execute only
		// once.
		new RefreshTask(activity).execute(new Void[0]);
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
		new LoadMoreTask(activity).execute(new Void[0]);
	}
}
