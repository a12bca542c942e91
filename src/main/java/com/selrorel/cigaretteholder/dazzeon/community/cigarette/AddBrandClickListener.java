/*
 * Handles the detail screen's add button. It passes the barcode, if any, to SmokingData with a
 * count of 1, returns result code 3 with brand_id 1 and closes the screen, then toasts the
 * cigarette's name once it has loaded.
 */
package com.selrorel.cigaretteholder.dazzeon.community.cigarette;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;

final class AddBrandClickListener implements View.OnClickListener {

	private CigaDetailActivity activity;

	AddBrandClickListener(CigaDetailActivity _activity) {
		this.activity = _activity;
	}

	@Override
	public final void onClick(View v) {
		// 添加到我的烟库
		if (null != activity.barcode) {
			// When no barcode was passed in, this step is skipped, but the result and close below
			// still happen.
			SmokingData.recordCigarettes(activity.barcode, 1);
		}

		Intent intent = new Intent();
		// brand_id 1 here differs from the -1 that the store listeners send with the same result
		// code 3.
		intent.putExtra("brand_id", 1);
		activity.setResult(3, intent);

		activity.finish();
		activity.overridePendingTransition(0, R.anim.slide_right_out);

		if (null != activity.cigarette) {
			Toast.makeText(activity, "【" + activity.cigarette.getName() + "】已加入【我的烟库】", Toast.LENGTH_SHORT).show();
		}
	}

}
