/*
 * Back-button handler that finishes the list screen with slide_right_out as the exit animation and
 * no enter animation, just as the hardware back key does.
 */
package com.selrorel.cigaretteholder.dazzeon.community.bbs;

import android.view.View;

import com.selrorel.cigaretteholder.dazzeon.R;

final class CigaretteBackListener  implements View.OnClickListener {
	
	private IdentifyCigaretteActivity activity;

	CigaretteBackListener(IdentifyCigaretteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.finish();
		activity.overridePendingTransition(0, R.anim.slide_right_out);
	}
}
