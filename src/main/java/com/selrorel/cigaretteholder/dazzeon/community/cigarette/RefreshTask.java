/*
 * After a 500 ms background pause, reloads the comments from offset 0 with 20 items and resets the
 * paging state.
 */
package com.selrorel.cigaretteholder.dazzeon.community.cigarette;

import android.os.AsyncTask;

final class RefreshTask extends AsyncTask {

	private CigaCommunityActivity activity;

	RefreshTask(CigaCommunityActivity act) {
		activity = act;
	}

	private static String[] pause() {
		try {
			Thread.sleep(500L);
		} catch (InterruptedException interruptedexception) {
			// do nothing
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object[] objects) {
		return pause();
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		activity.loadComments(0, 20);
		// counter 0 makes the next pull-up ask for page 1, and busy false lets it load.
		activity.busy = false;
		activity.counter = 0;
	}
}
