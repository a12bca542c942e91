/*
 * Feeds volume readings into BlowBallonActivity: each onVolumeChanged call adds to the activity's
 * shared blowCredit field while its phase field equals 2, so credit builds up only during that
 * stage.
 */
package com.selrorel.cigaretteholder.dazzeon.blow;

import com.selrorel.cigaretteholder.dazzeon.blow.audio.VolumeListener;

final class BallonVoiceLevelListener implements VolumeListener {
	private BlowBallonActivity activity;

	BallonVoiceLevelListener(BlowBallonActivity act) {
		activity = act;
	}

	@Override
	public final void onVolumeChanged(float volume) {
		// Credit is added only in phase 2. Above 3500 it adds 0.4, above 2800 up to 3500 it adds
		// 0.3, and 2800 or less adds nothing.
		if (activity.phase == 2) {
			if (volume > 3500.0f) {
				activity.blowCredit += 0.4f;
			} else {
				if (volume > 2800.0f) {
					activity.blowCredit += 0.3f;
				}
			}
		}
	}
}
