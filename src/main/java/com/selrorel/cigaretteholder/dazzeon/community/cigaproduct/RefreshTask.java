/*
 * After a 500 ms background wait, requests page 0 of 20 and resets the activity's paging state so
 * load-more can run again.
 */
package com.selrorel.cigaretteholder.dazzeon.community.cigaproduct;

import android.os.AsyncTask;

final class RefreshTask extends AsyncTask {
	private CigaProductListActivity activity;

	RefreshTask(CigaProductListActivity activity) {
		this.activity = activity;
	}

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
		this.activity.loadProducts(0, 20);
		// busy false lets LoadMoreTask request pages again; counter 0 makes its next ++counter ask
		// for page 1.
		this.activity.busy = false;
		this.activity.counter = 0;
	}

}
