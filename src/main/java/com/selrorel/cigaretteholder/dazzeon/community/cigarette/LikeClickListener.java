/*
 * Forwards a tap on the like control to the activity's likeCiga.
 */
package com.selrorel.cigaretteholder.dazzeon.community.cigarette;

import android.view.View;

final class LikeClickListener implements View.OnClickListener {

	private CigaCommunityActivity activity;

	LikeClickListener(CigaCommunityActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View view) {
		activity.likeCiga();
	}
}
