/*
 * Click handler that ignores every click; the activity passed in is not kept.
 */
package com.selrorel.cigaretteholder.dazzeon.setting;

import android.view.View;

final class BindingNoopClickListener implements View.OnClickListener {
 
	
	BindingNoopClickListener(BindingGifActivity activity) {
	}

	@Override
	public final void onClick(View v) {
	}
}
