/*
 * Handles a tap on a grid thumbnail by loading that photo into the row's large image. It holds the
 * moment position and the row's holder from bind time.
 */
package com.selrorel.cigaretteholder.dazzeon.moments.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.selrorel.cigaretteholder.dazzeon.moments.model.Moments;
import com.selrorel.cigaretteholder.dazzeon.moments.model.PhotoItem;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;

final class GridItemClickListener implements AdapterView.OnItemClickListener{
	private MomentsAdapter adapter;
	private final int position;
	private final MomentsViewHolder holder;
	GridItemClickListener(MomentsAdapter adapter,int position,MomentsViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}
	@Override
	public final void onItemClick(AdapterView parent, View view, int index, long id) {
		// The grid index maps straight to the moment's photo list, because the grid adapter is
		// built from that list in the same order.
		AppUtils.displayImage(((PhotoItem)((Moments)adapter.items.get(position)).getPhotos().get(index)).getUrl(), holder.ivFirst);
	}
	
}
