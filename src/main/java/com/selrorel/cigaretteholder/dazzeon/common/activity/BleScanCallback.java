package com.selrorel.cigaretteholder.dazzeon.common.activity;

import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.common.service.BleState;

/**
 * Stops the scan at the first unbonded device named "SelrorelCH". Bonded and bonding devices are only
 * logged.
 */
final class BleScanCallback implements BluetoothAdapter.LeScanCallback {
	private BleBaseActivity owner;
	
	BleScanCallback(BleBaseActivity activity) {
		this.owner = activity;
	}

	@Override
	public final void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
		AppUtils.logInfo("设备名称 ：" + device.getName() + " //mac: " + device.getAddress() + " // " + this.owner.scanning);
		if ("SelrorelCH".equals(device.getName())) {
			if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
				AppUtils.logInfo("设备已绑定");
			} else if (device.getBondState() == BluetoothDevice.BOND_BONDING) {
				AppUtils.logInfo("设备绑定中");
			} else if (device.getBondState() == BluetoothDevice.BOND_NONE) {
				AppUtils.logInfo("设备未被绑定");
				// 找到设备
				this.owner.foundDevices.add(device); 
				if (this.owner.scanning) {
					AppUtils.logInfo("已经搜索岛ble设备，停止搜索");
					BleState.adapter.stopLeScan(this.owner.scanCallback);
					this.owner.scanning = false;
				}
				// Runs after scanning is cleared, and only with a logged-in user, for whom startScan
				// connects; without one it would start a new scan and a new timeout.
				if (SmokingData.hasLoggedInUser()) {
					this.owner.startScan();
				}
			}
		}
	}
}
