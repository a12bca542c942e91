/*
 * Callback for a detail request. It reloads the cigarette on the detail screen only when the
 * status is 0, so failures and other statuses leave the screen as it was.
 */
package com.selrorel.cigaretteholder.dazzeon.community.cigarette;

import com.selrorel.cigaretteholder.dazzeon.common.moments.MomentsCallback;

final class DetailRequestCallback implements MomentsCallback {

	private CigaDetailActivity activity;

	DetailRequestCallback(CigaDetailActivity _activity) {
		this.activity = _activity;
	}

	@Override
	public final void onFailure() {

	}

	@Override
	public final void onResult(int status, String message, Object result) {
		if (status == 0) {
			activity.loadCigarette();
		}
	}
}
