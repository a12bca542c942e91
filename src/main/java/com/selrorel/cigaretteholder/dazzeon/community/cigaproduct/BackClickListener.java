/*
 * Closes the product detail screen when its back view is tapped, using slide_right_out as the exit
 * animation, as the Back key does in CigaProductDetailActivity.
 */
package com.selrorel.cigaretteholder.dazzeon.community.cigaproduct;

import android.view.View;

import com.selrorel.cigaretteholder.dazzeon.R;

final class BackClickListener implements View.OnClickListener {
	private CigaProductDetailActivity activity;

	BackClickListener(CigaProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
		this.activity.overridePendingTransition(0, R.anim.slide_right_out);
	}

}
