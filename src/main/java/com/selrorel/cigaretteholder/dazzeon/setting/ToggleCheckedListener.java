/*
 * Persists each change of the switch as the auto-link status through SmokingData, using the
 * fragment's activity as the context.
 */
package com.selrorel.cigaretteholder.dazzeon.setting;

import android.widget.CompoundButton;

import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;

/**
 * 自动连接开关状态变化时的监听。
 */
final class ToggleCheckedListener implements CompoundButton.OnCheckedChangeListener {

    // 上下文
    private SettingFragment fragment;

    ToggleCheckedListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView,
                                       boolean isChecked) {
        // Both branches store isChecked as it is; the fragment must be attached, since
        // getActivity() supplies the context.
        if (isChecked) {
            // 如果是打开的，就保存打开状态
            SmokingData.saveAutoLinkStatus(fragment.getActivity(), true);
        } else {
            // 如果是关闭的，就保存关闭状态
            SmokingData.saveAutoLinkStatus(fragment.getActivity(), false);
        }
    }
}
