/*
 * Waits half a second off the main thread, then on the main thread either asks for the next page
 * of comments or, once busy marks the list complete, posts the no-more-data notice.
 */
package com.selrorel.cigaretteholder.dazzeon.moments;

import android.os.AsyncTask;

/**
 * AsyncTask类加载更多.
 *
 */
final class DetailLoadMoreTask extends AsyncTask<Void, Void, String[]>{

	MomentsDetailActivity activity;

	DetailLoadMoreTask(MomentsDetailActivity activity) {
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
			// Pre-increment: after a refresh sets counter to 0, the first pull-up asks for page 1.
			MomentsDetailActivity.requestComments(activity, ++activity.counter);
		} else {
			activity.handler.post(new DetailNoMoreRunnable(this));
		}
	}
	
}
