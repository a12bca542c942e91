/*
 * Binds CommentInfo entries to identify_discuss_item rows inside IdentifyDiscussActivity, showing
 * a display name, the comment text, a relative age, a like count and a like icon. Each bind
 * attaches a new LikeClickListener holding this adapter and the row position. That listener and
 * its LikeResponseHandler read items and activity directly through package access. The handler
 * changes the CommentInfo in place and then calls notifyDataSetChanged to redraw.
 */
package com.selrorel.cigaretteholder.dazzeon.community.bbs.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.community.bbs.IdentifyDiscussActivity;
import com.selrorel.cigaretteholder.dazzeon.community.cigarette2.CommentInfo;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;

import java.util.ArrayList;
import java.util.List;

public final class DiscussListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	List items;
	IdentifyDiscussActivity activity;

	public DiscussListAdapter() {
	}

	public DiscussListAdapter(IdentifyDiscussActivity activity, List items) {
		inflater = LayoutInflater.from(activity);
		this.activity = activity;
		setItems(items);
	}

	/**
	 * As in CigaretteListAdapter, this stores the list by reference, turns null into an empty list
	 * and leaves notifying to the caller.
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
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		DiscussViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new DiscussViewHolder();
			convertView = inflater.inflate(R.layout.identify_discuss_item, null);
			convertView.findViewById(R.id.identify_discuss_item_iv_headpic);
			viewHolder.name = (TextView) convertView.findViewById(R.id.identify_discuss_item_tv_name);
			viewHolder.content = (TextView) convertView.findViewById(R.id.identify_discuss_item_tv_content);
			viewHolder.time = (TextView) convertView.findViewById(R.id.identify_discuss_item_tv_time);
			viewHolder.likeCount = (TextView) convertView.findViewById(R.id.identify_discuss_item_tv_like);
			viewHolder.likeIcon = (ImageView) convertView.findViewById(R.id.identify_discuss_item_iv_like);
			viewHolder.likeButton = convertView.findViewById(R.id.identify_discuss_item_v_like);
			viewHolder.name.setTypeface(SmokingData.getTypeface());
			viewHolder.content.setTypeface(SmokingData.getTypeface());
			viewHolder.time.setTypeface(SmokingData.getTypeface());
			viewHolder.likeCount.setTypeface(SmokingData.getTypeface());
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (DiscussViewHolder) convertView.getTag();
		}
		// The like state is read from getUpdateTime(): 0 or 1 selects common_like_1 and any other
		// value selects common_like_2. Without user info every row shows common_like_1.
		if (SmokingData.hasUserInfo()) {
			if (0 == ((CommentInfo) items.get(position)).getUpdateTime() || 1 == ((CommentInfo) items.get(position)).getUpdateTime()) {
				viewHolder.likeIcon.setImageResource(R.drawable.common_like_1);
			} else {
				viewHolder.likeIcon.setImageResource(R.drawable.common_like_2);
			}
		} else {
			viewHolder.likeIcon.setImageResource(R.drawable.common_like_1);
		}
		String name = null;
		// A null, empty or "-1" nickname falls back to a fixed placeholder name.
		if (((CommentInfo) items.get(position)).getNickName() != null && !((CommentInfo) items.get(position)).getNickName().equals("") && !((CommentInfo) items.get(position)).getNickName().equals("-1")) {
			name = ((CommentInfo) items.get(position)).getNickName();
		} else {
			name = "火星烟民";
		}
		viewHolder.name.setText(name + "");
		viewHolder.content.setText(((CommentInfo) items.get(position)).getContent());
		// getIsLike() is treated as a time in seconds, hence the factor 1000, so dist is the age
		// in milliseconds. A time in the future gives a negative dist, which takes the first
		// branch.
		long dist = System.currentTimeMillis() - 1000l * ((CommentInfo) items.get(position)).getIsLike();
		if (dist < 60000l) {
			viewHolder.time.setText("刚刚");
		} else if (dist >= 60000l && dist < 3600000l) {
			viewHolder.time.setText((dist / 60000l + "") + "分钟前");
		} else if (dist >= 3600000l && dist < 60 * 60 * 24000l) {
			viewHolder.time.setText((dist / 3600000l + "") + "小时前");
		} else {
			viewHolder.time.setText((dist / (60 * 60 * 24000l) + "") + "天前");
		}
		viewHolder.likeCount.setText(new StringBuilder(((CommentInfo) items.get(position)).getLikeCount() + "").toString().trim());
		// A new listener is set on every bind, so a recycled row never keeps the position of the
		// item it showed before.
		viewHolder.likeButton.setOnClickListener(new LikeClickListener(this, position));
		return convertView;
	}
}
