/*
 * Connects the pull-to-refresh list of a HistoryFragment to HistoryFragmentRefreshTask: each
 * onRefresh call starts a new task, which later notifies the fragment's adapter and ends the
 * refresh state.
 */
package com.selrorel.cigaretteholder.dazzeon.history;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

/**
 * 历史数据下拉刷新监听器
 */
final class HistoryFragmentRefreshListener implements
		OnRefreshListener<ListView> {

	private HistoryFragment fragment;

	/**
	 * 历史数据下拉刷新监听器
	 * 
	 * @param fragment
	 *            HistoryFragment
	 */
	HistoryFragmentRefreshListener(HistoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRefresh(final PullToRefreshBase<ListView> refreshView) {
		// A new task is created per pull because an AsyncTask instance can be executed only once.
		new HistoryFragmentRefreshTask(this.fragment).execute();
	}
}
