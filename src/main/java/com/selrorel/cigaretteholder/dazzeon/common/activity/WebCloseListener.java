/*
 * Close-button handler for CommonWebActivity. It finishes the page with the same slide-down exit
 * animation the back key uses.
 */
package com.selrorel.cigaretteholder.dazzeon.common.activity;

import android.view.View;

import com.selrorel.cigaretteholder.dazzeon.R;

final class WebCloseListener implements View.OnClickListener {
	private CommonWebActivity activity;
	
	WebCloseListener(CommonWebActivity act) {
		this.activity = act;
	}
	
	@Override
	public final void onClick(View v) {
		this.activity.finish();
		this.activity.overridePendingTransition(R.anim.common_stay, R.anim.push_buttom_out);
	}
}
