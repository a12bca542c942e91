/*
 * Handles the GATT broadcasts BleBaseActivity registers for. Success events are only logged, and a
 * disconnect sets SmokingData.syncState to -1 unless it is 100. An error or unrecognised action
 * makes the shared BLE service disconnect. The activity passed to the constructor is not kept.
 */
package com.selrorel.cigaretteholder.dazzeon.common.activity;

import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.common.service.BleState;

// BLE事件通知
final class GattEventReceiver extends BroadcastReceiver {
	GattEventReceiver(BleBaseActivity activity) {
		
	}
	
    @Override
    public final void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if ("com.selrorel.cigaretteholder.ACTION_GATT_CONNECTED".equals(action)) {
        	AppUtils.logInfo("回调>>>设备已连接");
        } else if ("com.selrorel.cigaretteholder.ACTION_GATT_DISCONNECTED".equals(action)) {
        	AppUtils.logInfo("回调>>>设备断开连接");
        	// 设备已断开
        	if(SmokingData.syncState != 100) {
            	SmokingData.syncState = -1;
        	}
        } else if ("com.selrorel.cigaretteholder.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
        	AppUtils.logInfo("回调>>>discoverService 成功");
        } else if ("com.selrorel.cigaretteholder.ACTION_DATA_AVAILABLE".equals(action)) {
        	AppUtils.logInfo("回调>>>读数据成功");
        } else if ("com.selrorel.cigaretteholder.ACTION_DATA_WRITE".equals(action)) {
        	AppUtils.logInfo("回调>>>写操作成功");
        } else if ("com.selrorel.cigaretteholder.BLE_COMMON_ERROR".equals(action)) {
        	AppUtils.logInfo("！！！发现了一个意外的错误！！！");
        	// 常规错误,一律断开连接
        	BleState.service.disconnect();
        } else if ("com.selrorel.cigaretteholder.BLE_DISCOVERSERVICE_ERROR".equals(action)) {
        	AppUtils.logInfo("！！！获取服务失败！！！");
        	// 发现服务失败
        	BleState.service.disconnect();
        } else {
        	AppUtils.logInfo("不知名广播: " + action);
        	// The filter registered in initService lists only the seven actions handled above, so
        	// this branch is not reached through that registration.
        	BleState.service.disconnect();
        }
    }
}
