/*
 * Handles the close button: it reports result code 1001 with an empty intent to the caller and
 * finishes the scanner, the same outcome as the back key.
 */
package com.selrorel.cigaretteholder.dazzeon.zxing;

import android.content.Intent;
import android.view.View;

import com.selrorel.cigaretteholder.dazzeon.R;

final class CloseClickListener implements View.OnClickListener {
	private MipcaActivityCapture activity;
	CloseClickListener(MipcaActivityCapture activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		Intent intent = new Intent();
		activity.setResult(1001, intent);
		activity.finish();
		// 向右拉出的关闭动画
		activity.overridePendingTransition(0, R.anim.slide_right_out);
	}
}
