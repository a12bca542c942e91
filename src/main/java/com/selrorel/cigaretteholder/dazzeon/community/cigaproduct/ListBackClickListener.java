/*
 * Closes the product list screen when its back view is tapped, using slide_right_out as the exit
 * animation, as the list's Back key handling does.
 */
package com.selrorel.cigaretteholder.dazzeon.community.cigaproduct;

import android.view.View;

import com.selrorel.cigaretteholder.dazzeon.R;

final class ListBackClickListener implements View.OnClickListener {
	private CigaProductListActivity activity;
	
	ListBackClickListener(CigaProductListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(0, R.anim.slide_right_out);
	}

}
