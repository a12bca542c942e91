package com.selrorel.cigaretteholder.dazzeon.common.service;

import android.content.Intent;

import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;

/**
 * Polls every 100 ms, up to 100 times (about 10 s), for syncState to reach 100.
 */
final class ConnectWaitTask implements Runnable {

	private BluetoothLeService service;

	ConnectWaitTask(BluetoothLeService service) {
		this.service = service;
	}

	public final void run() {
		try {
			long k = 0;
			for (; k < 100; k++) {
				Thread.sleep(100);
				if (SmokingData.syncState >= 100) {
					break;
				}
			}
			// Timeout only: broadcasts an error and resets syncState to -3. An interrupt ends the
			// wait silently.
			if (k >= 100) {
				Intent intent = new Intent("com.selrorel.cigaretteholder.BLE_COMMON_ERROR");
				this.service.sendBroadcast(intent);
				SmokingData.syncState = -3;
			}
			return;
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
