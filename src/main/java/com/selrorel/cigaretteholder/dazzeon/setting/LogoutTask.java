/*
 * Runs off the main thread to finish a logout: it waits until SmokingData reports no stored data,
 * clears the main activity's Bluetooth service and resets SmokingData, then switches to the UI
 * thread to send 999 through the fragment's listener, hide the menu, restore the login hint and
 * toast success.
 */
package com.selrorel.cigaretteholder.dazzeon.setting;

import android.view.View;
import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.main.MainActivity;

/**
 * 清空用户数据。
 */
final class LogoutTask implements Runnable {

    private SettingFragment fragment;

    LogoutTask(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {

        try {

            // 等待数据被清空，最多等待5秒
            for (int i = 0; i < 50; i++) {

                // 随眠一会儿
                Thread.sleep(100);

                // 判断是否被清空，清空了，就退出
                if (!SmokingData.hasAnyData(fragment.getActivity())) {
                    break;
                }
            }

            // 清空蓝牙服务
            ((MainActivity) fragment.getActivity()).clearBluetoothService();

            // 清空private数据
            SmokingData.resetAll();

            // 界面和提示只能在主线程上更新
            fragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 设置回调中的数据
                    fragment.listener.setValue(999);

                    // 隐藏菜单组件
                    fragment.menu0Layout.setVisibility(View.INVISIBLE);

                    // 还原底部信息
                    fragment.info11Text.setText(fragment.getResources()
                            .getString(R.string.setting_fragment_logintips));

                    // 显示提示
                    Toast.makeText(fragment.getActivity().getApplicationContext(),
                            fragment.getResources().getString(R.string.setting_fragment_logout_success),
                            Toast.LENGTH_SHORT).show();
                }
            });

        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
