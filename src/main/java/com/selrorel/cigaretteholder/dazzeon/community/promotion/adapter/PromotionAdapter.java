/*
 * Backs a promotion list with a caller-supplied List, putting in an empty list when given null.
 * getView inflates the promotions_item layout only when no view is offered for reuse and tags the
 * new view with a PromotionViewHolder. A reused view is returned unchanged, and each row's id is
 * its position.
 */
package com.selrorel.cigaretteholder.dazzeon.community.promotion.adapter;

import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selrorel.cigaretteholder.dazzeon.R;

import java.util.ArrayList;
import java.util.List;

public final class PromotionAdapter extends BaseAdapter
{
    /**
     * Leaves inflater and items unset, and getCount, getItem and getView all read them, so only
     * the two-argument constructor gives a usable adapter.
     */
    public PromotionAdapter()
    {
    }

    public PromotionAdapter(Context context, List list)
    {
        inflater = LayoutInflater.from(context);
        AppUtils.logInfo("setValuesetValue");
        if(list != null)
        {
            items = list;
            return;
        } else
        {
            items = new ArrayList();
            return;
        }
    }

    public final int getCount()
    {
        return items.size();
    }

    public final Object getItem(int i)
    {
        return items.get(i);
    }

    public final long getItemId(int i)
    {
        return (long)i;
    }

    public final android.view.View getView(int i, View view, ViewGroup viewgroup)
    {
        if(view == null)
        {
            PromotionViewHolder holder = new PromotionViewHolder(this);
            view = inflater.inflate(R.layout.promotions_item, null);
            view.setTag(holder);
        } else
        {
            view.getTag();
        }
        return view;
    }

    private LayoutInflater inflater;
    private List items;
}
