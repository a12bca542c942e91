/*
 * Opens the publish screen from the moments list.
 */
package com.selrorel.cigaretteholder.dazzeon.moments;

import android.content.Intent;
import android.view.View;

import com.selrorel.cigaretteholder.dazzeon.R;

/**
 * 发布点击监听器.
 *
 */
final class ListPublishClickListener implements View.OnClickListener {

	private MomentsListActivity activity;

	ListPublishClickListener(MomentsListActivity activity) {
		this.activity = activity;
	}

	/* 重写点击事件 */
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, MomentsPublishActivity.class);
		activity.startActivity(intent);
		// The new screen slides in from the right while common_stay applies to the list, and the
		// call must directly follow startActivity to take effect.
		activity.overridePendingTransition(R.anim.slide_right_in, R.anim.common_stay);
	}
	
}
