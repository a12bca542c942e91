/*
 * Started when a connection comes up. After 5 seconds it broadcasts a discover-service error
 * unless a handled discovery result or closeGatt has set discoveryPending true.
 */
package com.selrorel.cigaretteholder.dazzeon.common.service;

import android.content.Intent;

final class DiscoveryTimeoutTask implements Runnable {
	private GattCallback callback;

	DiscoveryTimeoutTask(GattCallback callback) {
		this.callback = callback;
	}

	public final void run() {
		try {
			Thread.sleep(5000);
			if (!this.callback.service.discoveryPending) {
				Intent intent = new Intent("com.selrorel.cigaretteholder.BLE_DISCOVERSERVICE_ERROR");
				callback.service.sendBroadcast(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
