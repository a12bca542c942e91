/*
 * Holds the views of a comment row, including the clickable like area, so CommentListAdapter can
 * refill them on reuse without new lookups.
 */
package com.selrorel.cigaretteholder.dazzeon.community.cigadialog.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
*评论区列表ViewHolder
*/
final class CommentViewHolder {
    TextView contentText;
    ImageView likeIcon;
    TextView likeCountText;
    TextView timeText;
    TextView nameText;
    View likeArea;

    CommentViewHolder(CommentListAdapter adapter) {
    }
}
