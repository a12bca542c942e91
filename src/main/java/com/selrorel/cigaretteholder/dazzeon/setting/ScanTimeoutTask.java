/*
 * Runs when the scan time limit passes: if a BLE scan is still running it stops the scan, shows
 * the timeout message, restyles the start button, clears the scanning flag and hides the progress
 * bar; otherwise it does nothing.
 */
package com.selrorel.cigaretteholder.dazzeon.setting;

import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import android.graphics.Color;
import android.view.View;

import com.selrorel.cigaretteholder.dazzeon.R;

/**
 * 定时扫描时间到。
 */
final class ScanTimeoutTask implements Runnable {

    private BindingGifActivity activity;

    ScanTimeoutTask(BindingGifActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // 如果正在扫描则停止
        if (activity.scanning && activity.bluetoothAdapter != null) {
            AppUtils.logInfo("搜索超时了，强行停止搜索！！");
            activity.msgView.setText(activity.getResources().getString(R.string.binding_activity_scan_info2));
            activity.startButton.setBackgroundColor(Color.parseColor("#40ffffff"));
            activity.startButton.setTextColor(Color.parseColor("#ffffff"));
            activity.bluetoothAdapter.stopLeScan(activity.scanCallback);
            BindingGifActivity.clearScanningFlag(activity, false);
            activity.progressBar.setVisibility(View.INVISIBLE);
        }
    }
}
