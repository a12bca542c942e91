/*
 * Hides the bottom photo menu when the view it is set on is tapped, using INVISIBLE so the menu's
 * space stays reserved.
 */
package com.selrorel.cigaretteholder.dazzeon.moments;

import android.view.View;

/**
 * 点击空白处取消监听.
 *
 */
final class PublishTipDismissListener implements View.OnClickListener {

	private MomentsPublishActivity activity;
	
	PublishTipDismissListener(MomentsPublishActivity activity) {
		this.activity = activity;
	}

	/* 重写点击操作 */
	@Override
	public final void onClick(View v) {
		activity.bottomMenu.setVisibility(View.INVISIBLE);
	}
	
}
