/*
 * Opens the bottom photo menu only when the last grid cell is tapped.
 */
package com.selrorel.cigaretteholder.dazzeon.moments;

import android.view.View;
import android.widget.AdapterView;

/**
 * 表格点击监听.
 *
 */
final class PublishGridItemClickListener implements AdapterView.OnItemClickListener {

	private MomentsPublishActivity activity;

	PublishGridItemClickListener(MomentsPublishActivity activity) {
		this.activity = activity;
	}

	/* 重写点击方法 */
	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		/**点击最后一项时显示底部菜单*/
		if (position == activity.imageAdapter.getPhotos().size()-1) {
			// With 3 entries in getPhotos(), only position 2 opens the menu; an empty list gives
			// -1, which no position matches.
			activity.bottomMenu.setVisibility(View.VISIBLE);
		}
	}
	
}
