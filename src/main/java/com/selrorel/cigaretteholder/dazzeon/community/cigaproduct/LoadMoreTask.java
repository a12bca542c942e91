/*
 * Waits half a second off the UI thread, then either asks the activity for its next product page
 * or, once the activity has marked the list as exhausted, posts a no-more-data notice. The
 * activity's busy flag and page counter are shared with RefreshTask and ProductListHandler.
 */
package com.selrorel.cigaretteholder.dazzeon.community.cigaproduct;

import android.os.AsyncTask;

final class LoadMoreTask extends AsyncTask {
	/**
	 * Package-private because NoMoreDataNotifier reaches the activity through this field.
	 */
	CigaProductListActivity activity;

	LoadMoreTask(CigaProductListActivity activity) {
		this.activity = activity;
	}

	/**
	 * Sleeps 500 ms and always returns null; an interrupt only ends the wait early.
	 */
	private static String[] pause() {
		try {
			Thread.sleep(500L);
		} catch (InterruptedException e) {
		}

		return null;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return pause();
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (!this.activity.busy) {
			// counter is increased before the call, so pages go 1, 2, 3 after the initial page
			// 0.
			this.activity.loadProducts(++this.activity.counter, 20);
		} else {
			this.activity.uiHandler.post(new NoMoreDataNotifier(this));
		}
	}
}
