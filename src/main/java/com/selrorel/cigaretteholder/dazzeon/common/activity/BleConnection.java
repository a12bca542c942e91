/*
 * Receives the binder of the bound BLE service and publishes the service in BleState.service,
 * where the activities, GattEventReceiver and the scan code reach it. The activity passed to the
 * constructor is not kept.
 */
package com.selrorel.cigaretteholder.dazzeon.common.activity;

import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.selrorel.cigaretteholder.dazzeon.common.service.BleState;
import com.selrorel.cigaretteholder.dazzeon.common.service.LocalBinder;

final class BleConnection implements ServiceConnection {
	BleConnection(BleBaseActivity activity) {
		
	}
	
	@Override
	public final void onServiceConnected(ComponentName c, IBinder s) {
		AppUtils.logInfo("BLE后台服务已连接.");
		BleState.service = ((LocalBinder) s).getService();
		if (!BleState.service.initialize()) {
			AppUtils.logInfo("连接服务开启失败");
		}
	}
	
	@Override
	public final void onServiceDisconnected(ComponentName c) {
		AppUtils.logInfo("BLE后台服务已断开连接.");
	}
}
