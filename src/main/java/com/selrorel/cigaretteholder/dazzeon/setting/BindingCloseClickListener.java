/*
 * Click handler that returns RESULT_OK with a "result" extra of 1000 to the binding screen's
 * caller, then closes that screen with a slide-down exit.
 */
package com.selrorel.cigaretteholder.dazzeon.setting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selrorel.cigaretteholder.dazzeon.R;

final class BindingCloseClickListener implements View.OnClickListener {
	
	private BindingGifActivity activity;
	
	BindingCloseClickListener(BindingGifActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		
		Intent intent =new Intent();
		intent.putExtra("result", 1000);
		activity.setResult(Activity.RESULT_OK,intent);
		activity.finish();
		// Called after finish() so this pair replaces the default exit animation.
		activity.overridePendingTransition(R.anim.common_stay, R.anim.push_buttom_out);
		
	}
}
