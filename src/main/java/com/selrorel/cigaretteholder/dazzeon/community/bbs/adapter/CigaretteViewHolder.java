/*
 * Holds the row views that CigaretteListAdapter finds once and reuses through the row tag.
 */
package com.selrorel.cigaretteholder.dazzeon.community.bbs.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CigaretteViewHolder {
	ImageView icon;
	TextView title;
	TextView content;
	TextView channel;
}
