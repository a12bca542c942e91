/*
 * Turns pull gestures on the moments list into tasks: pulling down reloads from page 0, and
 * pulling up fetches the next page of 20.
 */
package com.selrorel.cigaretteholder.dazzeon.moments;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

/**
 * 刷新加载监听器.
 *
 */
final class ListPullRefreshListener implements
		OnRefreshListener2<ListView> {

	private MomentsListActivity activity;

	ListPullRefreshListener(MomentsListActivity activity) {
		this.activity = activity;
	}

	/* 重写两个方法 */
	@Override
	public final void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// Each gesture needs a fresh task, as an AsyncTask can be executed only once.
		new ListRefreshTask(activity).execute();
	}

	@Override
	public final void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		new ListLoadMoreTask(activity).execute();
	}

}
