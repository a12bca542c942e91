/*
 * Keeps UserProfileActivity's age text in step with its seek bar through the activity's valueAge
 * field; touch start and stop do nothing.
 */
package com.selrorel.cigaretteholder.dazzeon.setting;

import android.widget.SeekBar;

/**
 * Shows the seek bar progress as plain text in valueAge on every change, user-made or not.
 */
final class AgeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    private UserProfileActivity activity;

    AgeSeekBarListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar,
                                        int progress, boolean fromUser) {

        // 根据滑动的进度，显示出对应的数值
        this.activity.valueAge.setText(progress + "");
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {}
}
