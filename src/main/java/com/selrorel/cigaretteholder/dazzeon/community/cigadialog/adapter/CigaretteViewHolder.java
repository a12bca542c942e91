/*
 * Holds the four views of an article row so CigaretteListAdapter can reuse them from the row's
 * tag.
 */
package com.selrorel.cigaretteholder.dazzeon.community.cigadialog.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
*文章列表ViewHolder
*/
final class CigaretteViewHolder {
    TextView channelText;
    TextView titleText;
    TextView contentText;
    ImageView icon;

    CigaretteViewHolder(CigaretteListAdapter adapter) {
    }
}
