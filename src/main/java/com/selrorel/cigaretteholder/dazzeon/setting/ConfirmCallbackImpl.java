package com.selrorel.cigaretteholder.dazzeon.setting;

import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.view.dialog.ConfirmCallback;

/**
 * 确认后增加金币并保存。
 */
final class ConfirmCallbackImpl implements ConfirmCallback {

    ConfirmCallbackImpl(SettingFragment fragment) {

    }

    @Override
    public final void onConfirm(boolean confirm) {

        // A declined dialog changes nothing. Confirming adds 10000 coins, then saves the wallet.
        if (confirm) {

            // 增加金币
            SmokingData.getWallet().addCoins(10000);

            // 保存
            SmokingData.saveWallet();
        }
    }
}
