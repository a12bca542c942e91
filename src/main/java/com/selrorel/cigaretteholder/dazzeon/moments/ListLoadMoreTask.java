/*
 * After a half-second background pause, requests the next page of 20 moments, or, once busy marks
 * the list complete, posts the no-more-data notice instead.
 */
package com.selrorel.cigaretteholder.dazzeon.moments;

import android.os.AsyncTask;

final class ListLoadMoreTask extends AsyncTask<Void, Void, String[]> {

	MomentsListActivity activity;

	ListLoadMoreTask(MomentsListActivity activity) {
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
		if (!activity.busy) {
			// counter rises before use, so its new value is the page being fetched, e.g. 1 right
			// after a refresh.
			MomentsListActivity.requestMoments(activity, ++activity.counter, 20);
		} else {
			activity.handler.post(new ListNoMoreRunnable(this));
		}
	}
	
}
