/*
 * After a half-second background pause, reloads the moment's comments from page 0 on the main
 * thread and resets the paging state, so later pull-ups start again at page 1.
 */
package com.selrorel.cigaretteholder.dazzeon.moments;

import android.os.AsyncTask;

/**
 * AsyncTask刷新数据.
 *
 */
final class DetailRefreshTask extends AsyncTask<Void, Void, String[]>{

	private MomentsDetailActivity activity;

	DetailRefreshTask(MomentsDetailActivity activity) {
		this.activity = activity;
	}

	/* 重写两个方法 */
	@Override
	protected final String[] doInBackground(Void... params) {
		/**执行耗时操作*/
		String strings[] = null;
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
		}
		return strings;
	}
	
	@Override
	protected final void onPostExecute(String[] result) {
		super.onPostExecute(result);
		/**执行主线程操作*/
		MomentsDetailActivity.requestComments(activity, 0);
		// Clearing busy re-enables pull-up loading that an earlier short page turned off.
		activity.busy = false;
		activity.counter = 0;
	}
	
}
