/*
 * Leaves the publish screen with a slide-out to the right when back is tapped.
 */
package com.selrorel.cigaretteholder.dazzeon.moments;

import android.view.View;

import com.selrorel.cigaretteholder.dazzeon.R;

/**
 * 点击返回事件监听器.
 *
 */
final class PublishBackClickListener implements View.OnClickListener {

	private MomentsPublishActivity activity;

	PublishBackClickListener(MomentsPublishActivity activity) {
		this.activity = activity;
	}

	/* 重写点击方法 */
	@Override
	public final void onClick(View v) {
		activity.finish();
		// Called right after finish() so these animations replace the default ones.
		activity.overridePendingTransition(R.anim.common_stay, R.anim.slide_right_out);
	}

}
