/*
 * Mirrors the seek bar's progress as plain digits in the fragment's dayAmountText.
 */
package com.selrorel.cigaretteholder.dazzeon.setting;

import android.widget.SeekBar;

final class SettingSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    private SettingFragment fragment;

    SettingSeekBarListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Fires for user drags and programmatic setProgress calls alike, since fromUser is not
     * checked; progress 0 shows "0".
     */
    @Override
    public final void onProgressChanged(SeekBar seekBar,
                                        int progress, boolean fromUser) {

        // 根据滑动的进度，显示出对应的天数
        this.fragment.dayAmountText.setText(progress + "");
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
