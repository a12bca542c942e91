/*
 * Runs 10 seconds after startScan. It stops the LE scan and clears scanning only if the scan is
 * still running and an adapter exists, so a scan already ended by a found device is left alone.
 */
package com.selrorel.cigaretteholder.dazzeon.common.activity;

import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import com.selrorel.cigaretteholder.dazzeon.common.service.BleState;

final class ScanTimeoutTask implements Runnable {
	private BleBaseActivity owner;
	
	ScanTimeoutTask(BleBaseActivity activity) {
		owner =  activity;
	}
	
	@Override
	public final void run() {
        if (this.owner.scanning) {
    		if(BleState.adapter != null) {
	        	AppUtils.logInfo("搜索超时了，强行停止搜索！！");
	            BleState.adapter.stopLeScan(this.owner.scanCallback);
	            this.owner.scanning = false;
    		}
        }
	}
}
