/*
 * Opens the detail screen for the first recently used brand, sending the barcode that
 * updateRecentItems stored as the tag of itemImage1.
 */
package com.selrorel.cigaretteholder.dazzeon.zxing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.community.cigarette.CigaDetailActivity;

final class ItemOneClickListener implements View.OnClickListener {
	private MipcaActivityCapture activity;
	ItemOneClickListener(MipcaActivityCapture activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		Intent intent = new Intent(activity,
				CigaDetailActivity.class);
		Bundle bundle = new Bundle();
		// Appending an empty string turns the tag object into its String form for the bundle.
		bundle.putString("barcode", activity.itemImage1.getTag()
				+ "");
		intent.putExtras(bundle);

		// Request code 1 sends the detail screen's result back to the capture activity's
		// onActivityResult.
		activity.startActivityForResult(intent, 1);
		// 从右边显示的启动动画
		activity.overridePendingTransition(R.anim.slide_right_in,
				R.anim.common_stay);
	}
}
