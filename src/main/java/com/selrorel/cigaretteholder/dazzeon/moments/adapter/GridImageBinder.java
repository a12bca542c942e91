/*
 * Lets SimpleAdapter load photo thumbnails from url strings through AppUtils.displayImage.
 */
package com.selrorel.cigaretteholder.dazzeon.moments.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;

final class GridImageBinder implements SimpleAdapter.ViewBinder {
	GridImageBinder(MomentsAdapter adapter) {
	}
	@Override
	public final boolean setViewValue(View view, Object data,
			String textRepresentation) {
		// Returning true tells SimpleAdapter the view is bound; false leaves any non-image view to
		// its default binding.
		if (view instanceof ImageView) {
			AppUtils.displayImage((String)data, (ImageView) view);
			return true;
		}
		return false;
	} 
}
