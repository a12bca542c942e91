/*
 * Polls the holder sync from a background thread and forwards each change to HomeFragment through
 * its handler, where FragmentStatusUpdater reads pendingAction.
 */
package com.selrorel.cigaretteholder.dazzeon.home;

import android.os.AsyncTask;

import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;

/**
 * Runs one sync with the holder. The host is asked for action 2001 on the UI thread; then
 * SmokingData.syncState is polled every 100 ms. Each new value is handed to updateTask through
 * pendingAction, until 100 (done), a value below 0 (an error) or 15 seconds without either, which
 * is reported as -3.
 */
final class BleSyncTask extends AsyncTask<Void, Void, Void> {

	private HomeFragment fragment;

	BleSyncTask(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected final void onPreExecute() {
		// Non-zero while the sync runs; the state of the last sync is dropped before the start.
		fragment.syncProgress = 1;
		SmokingData.syncState = 0;
		fragment.listener.onAction(2001);
	}

	@Override
	protected final Void doInBackground(Void... params) {
		int state = 0;
		try {
			for (int i = 0; i < 150; i++) {
				// Only changes are posted, so a state that holds at 40 for several rounds is
				// posted once.
				if (SmokingData.syncState != state) {
					state = SmokingData.syncState;
					post(state);
					if (state >= 100 || state < 0) {
						return null;
					}
				}
				Thread.sleep(100);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Reached after 150 rounds without an end state, or on interruption; both report -3.
		post(-3);
		return null;
	}

	private void post(int state) {
		// pendingAction keeps only the latest value, so if two posts land before updateTask runs,
		// both runs show the second.
		fragment.pendingAction = state;
		fragment.handler.post(fragment.updateTask);
	}
}
