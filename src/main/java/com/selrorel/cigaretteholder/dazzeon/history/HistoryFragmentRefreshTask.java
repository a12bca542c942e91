/*
 * Runs the pull-to-refresh cycle for a HistoryFragment. doInBackground sleeps four seconds off the
 * UI thread and returns null. onPostExecute then runs on the UI thread, redraws the list from the
 * adapter's unchanged data and closes the refresh header.
 */
package com.selrorel.cigaretteholder.dazzeon.history;

import android.os.AsyncTask;

/**
 * 下拉刷新异步任务
 */
final class HistoryFragmentRefreshTask extends
		AsyncTask<Void, Void, String[]> {

	private HistoryFragment fragment;

	/**
	 * 下拉刷新异步任务
	 * 
	 * @param fragment
	 *            HistoryFragment
	 */
	HistoryFragmentRefreshTask(HistoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected final String[] doInBackground(final Void... objects) {
		return loadData();
	}

	@Override
	protected final void onPostExecute(final String[] result) {
		this.fragment.adapter.notifyDataSetChanged();
		// onRefreshComplete is what takes the list out of its refreshing state; the null result is
		// never read.
		this.fragment.listView.onRefreshComplete();
		super.onPostExecute(result);
	}

	/**
	 * 等待4秒后结束刷新，不读取任何数据
	 * 
	 * @return null
	 */
	private static String[] loadData() {
		try {
			Thread.sleep(4000);
		} catch (InterruptedException e) {
		}
		return null;
	}
}
