/*
 * Handles the replace-filter prompt using only the shared holder device in SmokingData.
 */
package com.selrorel.cigaretteholder.dazzeon.setting;

import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.view.dialog.ConfirmCallback;

/**
 * 确认后把滤芯设为满并保存。
 */
final class ReplaceFilterCallback implements ConfirmCallback {

    /**
     * The fragment argument is not kept, so this callback never touches the screen that showed the
     * prompt.
     */
    ReplaceFilterCallback(SettingFragment fragment) {

    }

    @Override
    public final void onResult(boolean confirm) {

        // A declined dialog changes nothing. Confirming sets the new filter to full (10000), then
        // saves the holder device.
        if (confirm) {

            // 新滤芯为满
            SmokingData.getChDevice().setFilter(10000);

            // 保存
            SmokingData.saveChDevice();
        }
    }
}
