package com.selrorel.cigaretteholder.dazzeon.setting;

import android.widget.SeekBar;

/**
 * Mirrors the seek bar value into valueInfo6 as plain digits.
 */
final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
	private UserProfileActivity profileActivity;

	SeekBarListener(UserProfileActivity userProfileActivity) {
		super();
		this.profileActivity = userProfileActivity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
		// Runs for both user and programmatic changes, and the value is not clamped.
		profileActivity.valueInfo6.setText((new StringBuilder()).append(progress).toString());
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
