/*
 * Empty holder set as the tag of each newly inflated promotion row.
 */
package com.selrorel.cigaretteholder.dazzeon.community.promotion.adapter;

final class PromotionViewHolder
{
    PromotionViewHolder(PromotionAdapter promotionadapter)
    {
        super();
    }
}
