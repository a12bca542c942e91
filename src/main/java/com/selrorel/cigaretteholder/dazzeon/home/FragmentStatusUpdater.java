/*
 * Runs on the fragment's handler each time BleSyncTask posts, turning pendingAction into status
 * text and clearing syncProgress when the sync ends.
 */
package com.selrorel.cigaretteholder.dazzeon.home;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;

/**
 * Shows the state BleSyncTask left in pendingAction. 100 saves the sync time, refreshes every
 * fragment and checks the day's count for health tips; a value below 0 stops the spinner and shows
 * the cause; anything else is the progress in percent. Once the sync has ended (syncProgress 0),
 * later posts are ignored.
 */
final class FragmentStatusUpdater implements Runnable {

	private HomeFragment fragment;

	FragmentStatusUpdater(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		if (fragment.syncProgress == 0) {
			return;
		}
		// Read once, so a value the background thread writes during this run waits for its own
		// post.
		int state = fragment.pendingAction;
		if (state >= 100) {
			// Cleared before the actions, so posts still queued return at once.
			fragment.syncProgress = 0;
			// Sync time is kept in seconds, like the bind time.
			SmokingData.getChDevice().setSyncTime((int) (System.currentTimeMillis() / 1000));
			SmokingData.saveChDevice();
			// Refresh (999) goes to the host before the health-tip action (-99).
			fragment.listener.onAction(999);
			fragment.listener.onAction(-99);
		} else if (state < 0) {
			fragment.syncProgress = 0;
			fragment.syncAnimation.stop();
			switch (state) {
				case -2:
					fragment.content1SyncText.setText(fragment.getResources().getString(R.string.home_fragment_center_info_nobind));
					break;
				case -4:
					fragment.content1SyncText.setText(fragment.getResources().getString(R.string.home_fragment_sync_bluetooth_off));
					break;
				case -5:
					fragment.content1SyncText.setText(fragment.getResources().getString(R.string.main_activity_guide));
					break;
				default:
					fragment.content1SyncText.setText(fragment.getResources().getString(R.string.home_fragment_sync_fail));
					break;
			}
		} else {
			// Example: state 40 stores 40 and shows 40 percent; a state of 0 would store 0 and
			// make later posts return early.
			fragment.syncProgress = state;
			fragment.content1SyncText.setText(fragment.getResources().getString(R.string.home_fragment_sync_progress, state));
		}
	}
}
