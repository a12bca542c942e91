/*
 * Click handler that finishes ImagePagerActivity and then sets a shrink-out exit animation while
 * the screen underneath stays still.
 */
package com.selrorel.cigaretteholder.dazzeon.common.activity;

import android.view.View;

import com.selrorel.cigaretteholder.dazzeon.R;

final class ImagePagerCloseListener implements View.OnClickListener {
	private ImagePagerActivity activity;
	
	ImagePagerCloseListener(ImagePagerActivity act) {
		this.activity = act;
	}

	@Override
	public final void onClick(View v) {
		// 关闭的
		this.activity.finish();
		this.activity.overridePendingTransition(R.anim.common_stay, R.anim.scale_small_out);
	}
}
