/*
 * After a half-second background pause, requests page 0 with 20 moments on the main thread and
 * resets paging, so the next pull-up asks for page 1.
 */
package com.selrorel.cigaretteholder.dazzeon.moments;

import android.os.AsyncTask;

final class ListRefreshTask extends AsyncTask<Void, Void, String[]> {

	private MomentsListActivity activity;

	ListRefreshTask(MomentsListActivity activity) {
		this.activity = activity;
	}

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
		MomentsListActivity.requestMoments(activity, 0, 20);
		// Re-enables pull-up loading after an earlier short page or end code set busy.
		activity.busy = false;
		activity.counter = 0;
	}
	
}
