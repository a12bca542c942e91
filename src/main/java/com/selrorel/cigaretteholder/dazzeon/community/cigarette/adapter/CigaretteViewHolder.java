/*
 * Holds the icon and name views of one cigarette row, stored as the row's tag.
 */
package com.selrorel.cigaretteholder.dazzeon.community.cigarette.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CigaretteViewHolder {

	ImageView icon;
	TextView nameView;

}
