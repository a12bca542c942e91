/*
 * Binds a list of ArticleInfo entries to rows of the identify_cigarette_item layout, showing
 * title, subtitle and source as half-width text and loading the icon through
 * AppUtils.displayImage. Rows are recycled through a CigaretteViewHolder stored as the row view's
 * tag.
 */
package com.selrorel.cigaretteholder.dazzeon.community.bbs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.community.cigarette2.ArticleInfo;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;

import java.util.ArrayList;
import java.util.List;

public final class CigaretteListAdapter extends BaseAdapter {
	private List items;
	private LayoutInflater inflater;
	private Context context;

	public CigaretteListAdapter() {
	}

	public CigaretteListAdapter(Context context, List items) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		setItems(items);
	}

	/**
	 * Keeps the caller's list itself, not a copy, and does not call notifyDataSetChanged, so
	 * callers must do that after replacing it. A null argument becomes an empty list, so getCount
	 * returns 0 instead of failing.
	 */
	public final void setItems(List items) {
		AppUtils.logInfo("setValuesetValue");
		if (items != null) {
			this.items = items;
		} else {
			this.items = new ArrayList();
		}
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The id is only the position, so it shifts when items are inserted or removed.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CigaretteViewHolder viewHolder;
		// Views and typefaces are set up only when a row is first inflated; a recycled row keeps
		// its typefaces and only has its text and image rebound.
		if (convertView == null) {
			viewHolder = new CigaretteViewHolder();
			convertView = inflater.inflate(R.layout.identify_cigarette_item, null);
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.identify_cigarette_item_iv_icon);
			viewHolder.title = (TextView) convertView.findViewById(R.id.identify_cigarette_item_tv_title);
			viewHolder.content = (TextView) convertView.findViewById(R.id.identify_cigarette_item_tv_content);
			viewHolder.channel = (TextView) convertView.findViewById(R.id.identify_cigarette_item_tv_channel);
			viewHolder.title.setTypeface(SmokingData.getTypeface());
			viewHolder.content.setTypeface(SmokingData.getTypeface());
			viewHolder.channel.setTypeface(SmokingData.getTypeface());
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CigaretteViewHolder) convertView.getTag();
		}
		// Appending "" turns each value into a String before toHalfWidth; a null field becomes the
		// text null.
		viewHolder.title.setText(AppUtils.toHalfWidth(((ArticleInfo) items.get(position)).getTitle() + ""));
		viewHolder.content.setText(AppUtils.toHalfWidth(((ArticleInfo) items.get(position)).getSubtitle() + ""));
		viewHolder.channel.setText(AppUtils.toHalfWidth(((ArticleInfo) items.get(position)).getSource() + ""));
		AppUtils.displayImage(((ArticleInfo) items.get(position)).getAuthor(), viewHolder.icon);
		return convertView;
	}
}
