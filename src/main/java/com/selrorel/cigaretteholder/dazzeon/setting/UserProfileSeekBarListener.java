package com.selrorel.cigaretteholder.dazzeon.setting;

import android.widget.SeekBar;

/**
 * Shows the seek bar progress as plain text in valueInfo5 on every change, user-made or not.
 */
final class UserProfileSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    private UserProfileActivity activity;

    UserProfileSeekBarListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar,
                                        int progress, boolean fromUser) {

        // 根据滑动的进度，显示出对应的数值
        this.activity.valueInfo5.setText(progress + "");
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {}
}
