/*
 * List adapter for cigarettes whose list always ends with a blank CigaretteItem drawn as an add
 * icon. setItems keeps the given list itself and appends that blank item to it. getView draws the
 * last position as the add icon and every other position as a shortened name over a barcode image,
 * coloured by whether the item's status is 2.
 */
package com.selrorel.cigaretteholder.dazzeon.community.cigarette.adapter;

import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.common.moments.RequestParams;
import com.holder.core.store.CigaretteItem;

import java.util.ArrayList;
import java.util.List;

public final class CigaretteAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	/**
	 * Raw list of CigaretteItem. setItems makes the blank add item its last element.
	 */
	private List items;

	/**
	 * This constructor leaves inflater, context and items null, so getCount and getView need the
	 * two-argument constructor.
	 */
	public CigaretteAdapter() {
		super();
	}

	public CigaretteAdapter(Context context, List items) {
		super();
		inflater = LayoutInflater.from(context);
		this.context = context;
		setItems(items);
	}

	public final List getItems() {
		return items;
	}

	public final void setItems(List itemValues) {
		AppUtils.logInfo("setValuesetValue");
		// A null list becomes a new empty one, so after this call the list holds at least the
		// blank item.
		if (itemValues != null) {
			this.items = itemValues;
		} else {
			this.items = new ArrayList();
		}
		// When a list is given, the item is added to the caller's own list, so that list grows by
		// one on each call.
		this.items.add(new CigaretteItem());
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
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CigaretteViewHolder holder;

		// 生成和加载布局
		if (convertView == null) {
			holder = new CigaretteViewHolder();
			convertView = inflater.inflate(R.layout.history_cigarette_item, null);

			holder.icon = (ImageView) convertView.findViewById(R.id.history_cigarette_item_iv_icon);
			holder.nameView = (TextView) convertView.findViewById(R.id.history_cigarette_item_tv_name);
			holder.nameView.setTypeface(SmokingData.getTypeface());

			convertView.setTag(holder);
		} else {
			holder = (CigaretteViewHolder) convertView.getTag();
		}

		// With only the blank item present, position 0 can only be that item.
		if (items.size() == 1) {
			// 空列表
			holder.icon.setImageResource(R.drawable.history_cigarette_add);
			// The background is cleared because a recycled row may still carry a status background
			// from an ordinary item.
			holder.icon.setBackground(null);
			holder.nameView.setText("");
		} else {
			// 最后一项
			if (position == items.size() - 1) {
				holder.icon.setImageResource(R.drawable.history_cigarette_add);
				holder.icon.setBackground(null);
				holder.nameView.setText("");
			} else {
				// 普通项
				String name = AppUtils.toHalfWidth(((CigaretteItem) items.get(position)).getName());
				// Names longer than 12 characters are cut to 9 characters plus "...". For example,
				// a 15-character name is shown as 12 characters.
				if (name.length() > 12) {
					name = new StringBuilder(String.valueOf(name.substring(0, 9))).append("...").toString();
				}
				holder.nameView.setText(name);
				// The same cigarette_blank drawable is passed for both placeholder arguments.
				AppUtils.displayPlaceholderImage(RequestParams.buildImageUrl(((CigaretteItem) items.get(position)).getBarcode()), holder.icon,
						R.drawable.cigarette_blank,
						R.drawable.cigarette_blank);
				// Both branches set a background and a text colour, so a recycled row never keeps
				// the previous row's status look.
				if (((CigaretteItem) items.get(position)).getStatus() == 2) {
					holder.icon.setBackgroundResource(R.drawable.setting_scanresult_bg);
					holder.nameView.setTextColor(context.getResources().getColor(R.color.scan_ciga_bg_07c896));
				} else {
					holder.icon.setBackgroundResource(R.drawable.setting_scanresult_bg_2);
					holder.nameView.setTextColor(Color.parseColor("#ffffff"));
				}
			}
		}

		return convertView;
	}

}
