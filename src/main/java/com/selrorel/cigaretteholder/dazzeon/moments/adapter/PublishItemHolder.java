/*
 * Holds the icon view of one publish row; the adapter argument is not kept.
 */
package com.selrorel.cigaretteholder.dazzeon.moments.adapter;

import android.widget.ImageView;

final class PublishItemHolder
{

    PublishItemHolder(PublishAdapter adapter)
    {
    }

    ImageView icon;
}
