/*
 * Each scan result is logged. One named SelrorelCH moves the screen to step 1001. If it is also
 * unbonded, it joins the activity's devices list, stops the scan, is saved as the holder with its
 * address, and moves the screen to step 1002. The static lastState is set to each step just before
 * that step is posted.
 */
package com.selrorel.cigaretteholder.dazzeon.setting;

import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;

/**
 * This receives BLE scan results for BindingGifActivity and binds only a device named "SelrorelCH".
 * UI changes are posted through BindingGifActivity.handler.
 */
final class BindingScanCallback implements BluetoothAdapter.LeScanCallback {
	
	private BindingGifActivity activity;
	
	BindingScanCallback(BindingGifActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
		AppUtils.logInfo("设备名称 ："+device.getName()+"//mac:"+device.getAddress()+"//"+activity.scanning);
		if (device != null && device.getName()!= null && device.getName().equals("SelrorelCH")) {
			BindingGifActivity.lastState = 1001;
			BindingGifActivity.handler.post(new BindingStepRunnable(activity, 1001));
			// Only an unbonded device is recorded.
			if (device.getBondState() == BluetoothDevice.BOND_BONDED){
				// A bonded or bonding device only logs, so the screen stays on step 1001 and
				// nothing is saved.
				AppUtils.logInfo("设备已绑定");
			}else if (device.getBondState() == BluetoothDevice.BOND_BONDING){
				AppUtils.logInfo("设备绑定中");
			}else if (device.getBondState() == BluetoothDevice.BOND_NONE){
				AppUtils.logInfo("设备未被绑定");
				activity.devices.add(device);
				// If the device is reported again after scanning was cleared, this stop is
				// skipped, but the device is still added, saved and posted again.
				if (activity.scanning) {
					// 找到了设备后,停止扫描
					AppUtils.logInfo("已经搜索到ble设备，停止搜索");
					activity.bluetoothAdapter.stopLeScan(activity.scanCallback);
					BindingGifActivity.clearScanningFlag(activity, false);
				}
				SmokingData.getChDevice().setMac(device.getAddress());
				// -1 marks that no first time is stored yet, so only the first binding writes
				// seconds since the epoch; later bindings keep that value.
				if(SmokingData.getChDevice().getFirstTime() ==-1){
					SmokingData.getChDevice().setFirstTime( Integer.parseInt( (System.currentTimeMillis()/1000)+"" ));
				}
				SmokingData.saveChDevice();
				SmokingData.saveUserInfo();
				BindingGifActivity.lastState = 1002;
				BindingGifActivity.handler.post(new BindingStepRunnable(activity, 1002));
			}
		}
	}

}
