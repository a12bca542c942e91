package com.selrorel.cigaretteholder.dazzeon.moments.adapter;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row view holder for MomentsAdapter. The adapter argument is not kept, and every field is null
 * until the adapter assigns it.
 */
final class PublishViewHolder
{

    PublishViewHolder(MomentsAdapter momentsadapter)
    {
    }

    GridView gridPhotos;
    ImageView ivClose;
    ImageView ivFirst;
    ImageView ivSecond;
    LinearLayout layoutBottom;
    LinearLayout layoutMiddle;
    LinearLayout layoutTop;
    TextView tvCount;
    TextView tvHint;
    TextView tvSubtitle;
    TextView tvTime;
    TextView tvTitle;
}
