/*
 * Dismiss listener attached by BaseActivity.showMessage. It ignores the activity it is given and
 * does nothing on dismiss.
 */
package com.selrorel.cigaretteholder.dazzeon.common.activity;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnDismissListener {

	DismissListener(BaseActivity activity) {
		
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
	}
}
