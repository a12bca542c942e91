/*
 * Close button of the store screen. It reports result code 3 with brand_id -1, the same result a
 * tap on the store list's last row sends, then finishes with slide animations.
 */
package com.selrorel.cigaretteholder.dazzeon.community.cigarette;

import android.content.Intent;
import android.view.View;

import com.selrorel.cigaretteholder.dazzeon.R;

final class StoreCloseClickListener implements View.OnClickListener {

	private CigaStoreActivity activity;

	StoreCloseClickListener(CigaStoreActivity _activity) {
		this.activity = _activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("brand_id", -1);
		activity.setResult(3, intent);

		activity.finish();
		activity.overridePendingTransition(R.anim.slide_right_out, R.anim.slide_left_in);
	}
}
