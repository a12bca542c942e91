package com.selrorel.cigaretteholder.dazzeon.community.ranking;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one ranking row's views. firstIcon carries the rank background and secondIcon the product
 * image.
 */
final class RankingViewHolder
{

	ImageView firstIcon;
	TextView nameView;
	TextView numberView;
	ImageView promotionIcon;
	ImageView likeIcon;
	ImageView secondIcon;
	View likeView;

	RankingViewHolder(RankingAdapter adapter)
	{
	}
}
