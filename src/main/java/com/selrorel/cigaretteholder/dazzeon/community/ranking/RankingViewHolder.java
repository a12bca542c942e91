package com.selrorel.cigaretteholder.dazzeon.community.ranking;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one ranking row's views. rankIcon carries the rank background and brandIcon the product
 * image.
 */
final class RankingViewHolder
{

	ImageView rankIcon;
	TextView nameView;
	TextView numberView;
	ImageView promotionIcon;
	ImageView likeIcon;
	ImageView brandIcon;
	View likeView;

	RankingViewHolder(RankingAdapter adapter)
	{
	}
}
