/*
 * Image click handler for CigaCommunityActivity that does nothing and keeps no reference.
 */
package com.selrorel.cigaretteholder.dazzeon.community.cigarette;

import android.view.View;

final class ImageClickListener implements View.OnClickListener {

	ImageClickListener(CigaCommunityActivity activity) {
	}

	@Override
	public final void onClick(View view) {
		// 点击图片不做任何处理
	}
}
