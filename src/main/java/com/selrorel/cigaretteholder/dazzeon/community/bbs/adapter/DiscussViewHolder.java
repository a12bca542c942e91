/*
 * Caches the row views that DiscussListAdapter binds; likeButton is a plain View used only for its
 * click listener.
 */
package com.selrorel.cigaretteholder.dazzeon.community.bbs.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class DiscussViewHolder {
	TextView name;
	TextView content;
	TextView time;
	TextView likeCount;
	ImageView likeIcon;
	View likeButton;
}
