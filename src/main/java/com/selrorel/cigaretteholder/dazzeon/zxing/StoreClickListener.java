/*
 * Opens the cigarette store from the fourth icon with an empty extras bundle. It uses request code
 * 1, so the store's result goes through the capture activity's onActivityResult.
 */
package com.selrorel.cigaretteholder.dazzeon.zxing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.community.cigarette.CigaStoreActivity;

final class StoreClickListener implements View.OnClickListener {
	private MipcaActivityCapture activity;
	StoreClickListener(MipcaActivityCapture activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		Intent intent = new Intent(activity,
				CigaStoreActivity.class);
		intent.putExtras(new Bundle());
		activity.startActivityForResult(intent, 1);
		// 从右边显示的启动动画
		activity.overridePendingTransition(R.anim.slide_right_in,
				R.anim.common_stay);
	}
}
