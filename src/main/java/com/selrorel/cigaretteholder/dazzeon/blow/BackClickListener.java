/*
 * Click handler that finishes the given balloon activity, then calls overridePendingTransition
 * right after finish so the screen leaves with a slide-right-out animation and no enter animation.
 */
package com.selrorel.cigaretteholder.dazzeon.blow;

import android.view.View;

import com.selrorel.cigaretteholder.dazzeon.R;

final class BackClickListener implements View.OnClickListener {

	private BlowBallonActivity activity;

	BackClickListener(BlowBallonActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(0, R.anim.slide_right_out);
	}

}
