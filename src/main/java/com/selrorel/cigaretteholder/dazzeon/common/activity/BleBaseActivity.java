/*
 * Base activity for screens that talk to a device over Bluetooth LE. initService stores the
 * adapter in BleState, binds BluetoothLeService through BleConnection and registers
 * GattEventReceiver for the service's GATT broadcasts. startScan then either connects to the
 * stored device or runs an LE scan that BleScanCallback handles and ScanTimeoutTask ends after 10
 * seconds. The scanning flag and foundDevices are package-visible so those helpers can update
 * them, and onDestroy undoes all of this.
 */
package com.selrorel.cigaretteholder.dazzeon.common.activity;

import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import android.app.FragmentManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.ble.BleCommands;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.common.service.BleState;
import com.selrorel.cigaretteholder.dazzeon.common.service.BluetoothLeService;

import java.util.ArrayList;

/**
 * 管理BLE服务的绑定、广播接收和设备搜索
 */
public abstract class BleBaseActivity extends BaseActivity {
    protected static FragmentManager fragmentManager;
    
    /**
     * Set while an LE scan runs. The scan callback, ScanTimeoutTask and onDestroy check it before
     * stopping the scan.
     */
    boolean scanning = false;
    /**
     * BleScanCallback appends each unbonded matching device here without a duplicate check.
     */
    ArrayList foundDevices = new ArrayList();

    /**
     * True only after bindService succeeded, which is also when the receiver was registered.
     * onDestroy relies on this to undo both together.
     */
    private boolean serviceBound = false;
    private final BroadcastReceiver gattReceiver = new GattEventReceiver(this);
    private final ServiceConnection serviceConnection = new BleConnection(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Order: stop a running scan and its pending timeout, drop the scan callback, disconnect and
     * close GATT and clear the service, release the binding and receiver, then clear shared data
     * and BLE state.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppUtils.logInfo("BLEBaseActivity.onDestroy");
        if (scanning) {
            BleState.adapter.stopLeScan(scanCallback);
        }
        if (scanHandler != null) {
            // A null token removes every pending callback and message. Because scanHandler is
            // static, this also cancels timeouts posted by other BleBaseActivity instances.
            scanHandler.removeCallbacksAndMessages(null);
        }
        scanCallback = null;
        if (BleState.service != null) {
            BleState.service.disconnect();
            BleState.service.closeGatt();
            BleState.service = null;
        }
        if (serviceBound) {
            unbindService(serviceConnection);
            unregisterReceiver(gattReceiver);
        }
        SmokingData.clearAll();
        BleState.reset();
    }


    //--------------------------------Util Methods-------------------------------
    /**
     * Ble的准备
     */
    public final void initService() {
    	AppUtils.logInfo("initService");
        // The handler is created once, on the thread that first calls initService, and the timeout
        // runs on that thread.
        if (scanHandler == null) {
            scanHandler = new Handler();
        }
        // The adapter is shared through BleState, so only the first caller looks it up. Without
        // BLE support it stays null and a toast is shown.
        if (BleState.adapter == null) {
            final BluetoothAdapter adapter = BleCommands.getBluetoothAdapter(this);
            if (adapter == null) {
            	AppUtils.logInfo("手机不支持蓝牙或BLE4.0");
                Toast.makeText(this, getResources().getString(R.string.common_ble_not_support), Toast.LENGTH_SHORT).show();
            } else {
                BleState.adapter = adapter;
            }
        }

        // 取得BLE服务
        if (!serviceBound) {
            final Intent gattServiceIntent = new Intent(this, BluetoothLeService.class);
            // BleConnection puts the service into BleState.service only when onServiceConnected
            // arrives later. Until then, startScan's connect branch does nothing.
            serviceBound = bindService(gattServiceIntent, serviceConnection, BIND_AUTO_CREATE);
            if (!serviceBound) {
                AppUtils.logInfo("连接失败!");
            } else {
                // These actions match the ones GattEventReceiver compares against. A new action
                // must be added in both places.
                final IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.selrorel.cigaretteholder.ACTION_GATT_CONNECTED");
                intentFilter.addAction("com.selrorel.cigaretteholder.ACTION_GATT_DISCONNECTED");
                intentFilter.addAction("com.selrorel.cigaretteholder.ACTION_GATT_SERVICES_DISCOVERED");
                intentFilter.addAction("com.selrorel.cigaretteholder.ACTION_DATA_AVAILABLE");
                intentFilter.addAction("com.selrorel.cigaretteholder.ACTION_DATA_WRITE");
                intentFilter.addAction("com.selrorel.cigaretteholder.BLE_COMMON_ERROR");
                intentFilter.addAction("com.selrorel.cigaretteholder.BLE_DISCOVERSERVICE_ERROR");
                registerReceiver(gattReceiver, intentFilter);
            }
        }
    }
    
    /**
     * With a logged-in user, connects straight to the stored holder address, or does nothing if
     * the service is not connected yet. Otherwise starts a scan. Needs initService first, because
     * scanHandler and BleState.adapter are set there.
     */
    public final void startScan() {
    	if(SmokingData.hasLoggedInUser()) {
    		if(BleState.service != null) {
                BleState.service.connect(SmokingData.getChDevice().getMac());
    		}
    	} else {
    		AppUtils.logInfo("开始搜索ble设备");
            // The timeout is posted before the scan starts. If a device is found first, scanning
            // is already false when ScanTimeoutTask runs, so it does nothing.
            scanHandler.postDelayed(new ScanTimeoutTask(this), 10000L);
            scanning = true;
            BleState.adapter.startLeScan(scanCallback);
    	}
    }

    private static Handler scanHandler = null;
    /**
     * Kept in a field so the same object can be passed to stopLeScan. onDestroy sets it to null.
     */
    BluetoothAdapter.LeScanCallback scanCallback = new BleScanCallback(this);
}
