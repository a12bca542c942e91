package com.selrorel.cigaretteholder.dazzeon.community.cigarette;

import android.os.AsyncTask;

final class LoadMoreTask extends AsyncTask {

	CigaCommunityActivity activity;

	LoadMoreTask(CigaCommunityActivity act) {
		activity = act;
	}

	/**
	 * Waits 500 ms off the UI thread; an interrupt just ends the wait early.
	 */
	private static String[] pause() {
		try {
			Thread.sleep(500L);
		} catch (InterruptedException e) {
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
		if (!activity.busy) {
			// counter goes up before the request, so from 0 it asks for page 1 with 20 items.
			int page = 1 + activity.counter;
			activity.counter = page;
			activity.loadComments(page, 20);
		} else {
			// Posts NoMoreDataRunnable through uiHandler instead of loading.
			activity.uiHandler.post(new NoMoreDataRunnable(this));
		}
	}
}
