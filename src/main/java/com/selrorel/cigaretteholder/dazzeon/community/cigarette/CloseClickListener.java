/*
 * Close button handler for CigaCommunityActivity: sets result code 3 with brand_id -1, finishes
 * the activity and plays the slide-right exit animation.
 */
package com.selrorel.cigaretteholder.dazzeon.community.cigarette;

import android.content.Intent;
import android.view.View;

import com.selrorel.cigaretteholder.dazzeon.R;

final class CloseClickListener implements View.OnClickListener {

	private CigaCommunityActivity activity;

	CloseClickListener(CigaCommunityActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View view) {
		Intent i = new Intent();
		i.putExtra("brand_id", -1);
		activity.setResult(3, i);
		activity.finish();
		activity.overridePendingTransition(0, R.anim.slide_right_out);
	}
}
