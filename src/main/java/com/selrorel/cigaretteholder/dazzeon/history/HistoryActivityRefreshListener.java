/*
 * Connects the pull-to-refresh list of a HistoryActivity to HistoryActivityRefreshTask: each
 * onRefresh call starts a new task, which later notifies the activity's adapter and ends the
 * refresh state.
 */
package com.selrorel.cigaretteholder.dazzeon.history;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

/**
 * 下拉刷新监听器
 */
final class HistoryActivityRefreshListener implements
		OnRefreshListener<ListView> {

	private HistoryActivity activity;

	/**
	 * 下拉刷新监听器
	 * 
	 * @param activity
	 *            HistoryActivity
	 */
	HistoryActivityRefreshListener(HistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh(final PullToRefreshBase<ListView> refreshView) {
		// A new task is created per pull because an AsyncTask instance can be executed only once.
		new HistoryActivityRefreshTask(this.activity).execute();
	}
}
