/*
 * Keeps UserProfileActivity's smoked text in step with its seek bar; because touch start and stop
 * are empty, the text follows the thumb while it moves rather than on release.
 */
package com.selrorel.cigaretteholder.dazzeon.setting;

import android.widget.SeekBar;

/**
 * Mirrors the seek bar value into valueSmoked as plain digits.
 */
final class SmokedSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	private UserProfileActivity profileActivity;

	SmokedSeekBarListener(UserProfileActivity userProfileActivity) {
		super();
		this.profileActivity = userProfileActivity;
	}

	/**
	 * Example: progress 12 shows 12; the StringBuilder yields the same digits as String.valueOf.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
		// Runs for both user and programmatic changes, and the value is not clamped.
		profileActivity.valueSmoked.setText((new StringBuilder()).append(progress).toString());
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
