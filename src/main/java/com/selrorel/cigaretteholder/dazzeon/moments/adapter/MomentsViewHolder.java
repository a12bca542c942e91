/*
 * Groups the views of one moments row in package fields: the photo grid, the avatar and first
 * image, the delete, comment and like areas with their counters and icon, and the content, time
 * and name texts.
 */
package com.selrorel.cigaretteholder.dazzeon.moments.adapter;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row view holder for MomentsAdapter. The adapter argument is not kept, and every field is null
 * until the adapter assigns it.
 */
final class MomentsViewHolder
{

    MomentsViewHolder(MomentsAdapter adapter)
    {
    }

    GridView gridPhotos;
    ImageView likeIcon;
    ImageView ivFirst;
    ImageView headPic;
    LinearLayout deleteLayout;
    LinearLayout commentLayout;
    LinearLayout likeLayout;
    TextView likeCount;
    TextView commentCount;
    TextView content;
    TextView time;
    TextView name;
}
