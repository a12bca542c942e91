/*
 * Click listener that finishes MatrixImgActivity with the default transition, unlike the back key,
 * which sets slide animations.
 */
package com.selrorel.cigaretteholder.dazzeon.common.activity;

import android.view.View;

final class MatrixCloseListener implements View.OnClickListener {
	private MatrixImgActivity activity;
	
	MatrixCloseListener(MatrixImgActivity act) {
		this.activity = act;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
