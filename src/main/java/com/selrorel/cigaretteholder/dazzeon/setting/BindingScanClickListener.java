/*
 * Click handler for the binding screen's start button. When Bluetooth is off it asks the user to
 * turn it on; otherwise it dims the button, shows the progress bar and starts a scan.
 */
package com.selrorel.cigaretteholder.dazzeon.setting;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

final class BindingScanClickListener implements View.OnClickListener {
	
	private BindingGifActivity activity;
	
	BindingScanClickListener(BindingGifActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		
		// 正在搜索时不响应点击
		if (!activity.scanning) {
			// This branch only sends the system enable request, with request code 1.
			if (!activity.bluetoothAdapter.isEnabled()) {
				Intent enableBluetoothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
				activity.startActivityForResult(enableBluetoothIntent, 1);
			} else {
				activity.progressBar.setVisibility(View.VISIBLE);
				activity.startButton.setBackgroundColor(Color.parseColor("#40999999"));
				activity.startButton.setTextColor(Color.parseColor("#999999"));
				BindingGifActivity.startScan(activity);
			}
		}
		
	}
}
