/*
 * Turns an ActionCallback outcome into StatusCallback calls: a failure passes straight through,
 * and a success becomes result code 0 with a localized success message.
 */
package com.selrorel.cigaretteholder.dazzeon.common.moments;

import android.content.Context;

import com.selrorel.cigaretteholder.dazzeon.R;

/**
 * 同步数据操作回调
 * 
 */
final class FetchResultAdapter implements ActionCallback {
	private final StatusCallback listener;
	private final Context context;

	FetchResultAdapter(StatusCallback listener, Context context) {
		this.listener = listener;
		this.context = context;
	}

	@Override
	public void onFailure() {
		if (listener != null) {
			listener.onFailure();
		}
	}

	@Override
	public void onSuccess() {
		if (listener != null) {
			// context is used only here, so it must be non-null whenever a listener is set.
			listener.onResult(0, context.getResources().getString(R.string.common_fetchdata_success));
		}
	}

}
