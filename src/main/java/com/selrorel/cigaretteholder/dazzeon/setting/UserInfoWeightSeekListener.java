package com.selrorel.cigaretteholder.dazzeon.setting;

import android.widget.SeekBar;

/**
 * Shows the seek bar progress as plain text in weightView on every change, including programmatic
 * ones.
 */
final class UserInfoWeightSeekListener implements SeekBar.OnSeekBarChangeListener {

    private UserInfoActivity activity;

    UserInfoWeightSeekListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar,
                                        int progress, boolean fromUser) {

        // 根据滑动的进度，显示出对应的数值
        this.activity.weightView.setText(progress + "");
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
