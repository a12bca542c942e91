/*
 * Maps the detail list's pull gestures to tasks: pulling down reloads comments from page 0, and
 * pulling up loads the next page.
 */
package com.selrorel.cigaretteholder.dazzeon.moments;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

/**
 * 下拉刷新/加载监听器.
 *
 */
final class DetailPullRefreshListener implements
		OnRefreshListener2<ListView> {

	private MomentsDetailActivity activity;

	DetailPullRefreshListener(MomentsDetailActivity activity) {
		this.activity = activity;
	}

	/* 重写两个方法 */
	@Override
	public final void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// A new task is made each time because an AsyncTask instance can be executed only once.
		new DetailRefreshTask(activity).execute();
	}

	@Override
	public final void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		new DetailLoadMoreTask(activity).execute();
	}

}
