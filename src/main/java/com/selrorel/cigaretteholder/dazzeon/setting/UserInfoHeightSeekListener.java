package com.selrorel.cigaretteholder.dazzeon.setting;

import android.widget.SeekBar;

/**
 * Shows the seek bar progress as plain text in heightView on every change, including programmatic
 * ones.
 */
final class UserInfoHeightSeekListener implements SeekBar.OnSeekBarChangeListener {

    private UserInfoActivity activity;

    UserInfoHeightSeekListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar,
                                        int progress, boolean fromUser) {

        // 根据滑动的进度，显示出对应的数值
        this.activity.heightView.setText(progress + "");
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
