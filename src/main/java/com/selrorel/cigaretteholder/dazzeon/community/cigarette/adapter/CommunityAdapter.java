/*
 * Adapter for the community comment list, whose items are CigaretteSpec objects. Title is shown as
 * the author name, label as the text, count as a post time in seconds, and rank as the like count;
 * year selects the like state. getView fills one row per item and attaches a LikeClickListener for
 * that position. That listener and LikeRequestCallback read the package-visible items and activity
 * fields to send the like and update the item. Unlike CigaretteAdapter, setItems adds no extra
 * item.
 */
package com.selrorel.cigaretteholder.dazzeon.community.cigarette.adapter;

import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.community.cigarette.CigaCommunityActivity;
import com.selrorel.cigaretteholder.dazzeon.community.cigarette2.CigaretteSpec;

import java.util.ArrayList;
import java.util.List;

public final class CommunityAdapter extends BaseAdapter {

	/**
	 * Package-visible so the like listener and its callback can read and change items in place.
	 */
	List items;
	CigaCommunityActivity activity;

	private LayoutInflater inflater;

	/**
	 * Leaves inflater, activity and items null, so rows can only be drawn after the two-argument
	 * constructor.
	 */
	public CommunityAdapter() {
		super();
	}

	public CommunityAdapter(CigaCommunityActivity activity, List items) {
		super();
		inflater = LayoutInflater.from(activity);
		this.activity = activity;
		setItems(items);
	}

	public final void setItems(List itemValues) {
		AppUtils.logInfo("setValuesetValue");
		if (itemValues != null) {
			// The list is kept by reference, so later changes to it show after
			// notifyDataSetChanged.
			this.items = itemValues;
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
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CommunityViewHolder holder;

		// 生成和加载布局
		if (convertView == null) {
			holder = new CommunityViewHolder();
			convertView = inflater.inflate(R.layout.ciga_community_item, null);

			convertView.findViewById(R.id.ciga_community_item_iv_headpic);
			holder.nameView = (TextView) convertView.findViewById(R.id.ciga_community_item_tv_name);
			holder.contentView = (TextView) convertView.findViewById(R.id.ciga_community_item_tv_content);
			holder.timeView = (TextView) convertView.findViewById(R.id.ciga_community_item_tv_time);
			holder.likeCountView = (TextView) convertView.findViewById(R.id.ciga_community_item_tv_like);
			holder.likeIconView = (ImageView) convertView.findViewById(R.id.ciga_community_item_iv_like);
			holder.likeView = convertView.findViewById(R.id.ciga_community_item_v_like);

			holder.nameView.setTypeface(SmokingData.getTypeface());
			holder.contentView.setTypeface(SmokingData.getTypeface());
			holder.timeView.setTypeface(SmokingData.getTypeface());
			holder.likeCountView.setTypeface(SmokingData.getTypeface());
			convertView.setTag(holder);
		} else {
			holder = (CommunityViewHolder) convertView.getTag();
		}

		// Without user info every row shows common_like_1. With it, year 0 or 1 shows
		// common_like_1 and any other year shows common_like_2.
		if (SmokingData.hasUserInfo()) {
			if (((CigaretteSpec) items.get(position)).getYear() == 0 || ((CigaretteSpec) items.get(position)).getYear() == 1) {
				holder.likeIconView.setImageResource(R.drawable.common_like_1);
			} else {
				holder.likeIconView.setImageResource(R.drawable.common_like_2);
			}
		} else {
			holder.likeIconView.setImageResource(R.drawable.common_like_1);
		}

		// Fallback name used when the title is null, empty or "-1".
		String username = "火星烟民";
		if (((CigaretteSpec) items.get(position)).getTitle() != null && !((CigaretteSpec) items.get(position)).getTitle().equals("")
				&& !((CigaretteSpec) items.get(position)).getTitle().equals("-1")) {
			username = ((CigaretteSpec) items.get(position)).getTitle();
		}
		holder.nameView.setText(new StringBuilder(String.valueOf(username)).toString());
		holder.contentView.setText(((CigaretteSpec) items.get(position)).getLabel());

		// 时间显示
		long timePassed = System.currentTimeMillis() - ((CigaretteSpec) items.get(position)).getCount() * 1000l;
		// A timestamp in the future makes timePassed negative, which also lands here and shows
		// "刚刚".
		if (timePassed < 1000 * 60) {
			holder.timeView.setText("刚刚");
		} else if (timePassed < 1000 * 60 * 60) {
			holder.timeView.setText(new StringBuilder(String.valueOf(timePassed / (1000 * 60))).append("分钟前").toString());
		} else if (timePassed < 1000 * 60 * 60 * 24) {
			holder.timeView.setText(new StringBuilder(String.valueOf(timePassed / (1000 * 60 * 60))).append("小时前").toString());
		} else {
			holder.timeView.setText(new StringBuilder(String.valueOf(timePassed / (1000 * 60 * 60 * 24))).append("天前").toString());
		}

		holder.likeCountView.setText(new StringBuilder(String.valueOf(((CigaretteSpec) items.get(position)).getRank()))
				.toString().trim());

		// Each bind makes a new listener for this position, replacing the one left from the row's
		// earlier use.
		holder.likeView.setOnClickListener(new LikeClickListener(this, position));

		return convertView;
	}

}
