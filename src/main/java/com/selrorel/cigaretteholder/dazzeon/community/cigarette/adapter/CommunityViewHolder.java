/*
 * Caches the text, like-icon and like-button views of one community row, kept as the row's tag so
 * recycled rows are rebound without new lookups.
 */
package com.selrorel.cigaretteholder.dazzeon.community.cigarette.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class CommunityViewHolder {

	TextView nameView;
	TextView contentView;
	TextView timeView;
	TextView likeCountView;
	ImageView likeIconView;

	View likeView;

}
