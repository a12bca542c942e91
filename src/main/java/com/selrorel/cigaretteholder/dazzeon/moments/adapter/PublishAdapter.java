/*
 * Backs a list view of photos to publish, keeping a placeholder Uri as the last entry, which is
 * drawn as an add button. addPhoto inserts each new Uri just before that placeholder, so the
 * placeholder stays last. getView picks the add icon for the last position and loads the Uri image
 * for every other position. For example, starting from [placeholder], addPhoto(a) and then
 * addPhoto(b) give [a, b, placeholder], a count of 3 and the add icon at position 2.
 */
package com.selrorel.cigaretteholder.dazzeon.moments.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;

import java.util.ArrayList;
import java.util.List;

public final class PublishAdapter extends BaseAdapter
{

    public PublishAdapter()
    {
    }

    public PublishAdapter(Context context, List list)
    {
        inflater = LayoutInflater.from(context);
        AppUtils.logInfo("setValuesetValue");
        // The passed list is not used; the photo list always starts with the "add" placeholder.
        if (0 != 0)
        {
            photos = null;
            return;
        } else
        {
            photos = new ArrayList();
            photos.add(Uri.parse(""));
            return;
        }
    }

    private LayoutInflater inflater;
    private List photos;

    /**
     * Inserting at size() - 1 keeps the placeholder last. This needs a non-empty list, and the
     * list is only filled by the two-argument constructor.
     */
    public final void addPhoto(Uri uri)
    {
        photos.add(photos.size() - 1, uri);
    }

    public final int getCount()
    {
        return photos.size();
    }

    /**
     * Returns the adapter's own list with the placeholder included, so callers see and change the
     * live data.
     */
    public final List getPhotos()
    {
        return photos;
    }

    public final Object getItem(int position)
    {
        return photos.get(position);
    }

    /**
     * Ids equal positions, so an entry's id shifts by one each time addPhoto inserts before it.
     */
    public final long getItemId(int position)
    {
        return position;
    }

    public final View getView(int position, View view, ViewGroup parent)
    {
        PublishItemHolder holder = new PublishItemHolder(this);
        view = inflater.inflate(R.layout.moments_publish_item, null);
        holder.icon = (ImageView)view.findViewById(R.id.moments_publish_item_iv_icon);
        view.setTag(holder);
        // The only entry, or the last one, gets the add icon. Every other position passes its Uri
        // string and the icon to AppUtils.displayImage.
        if (photos.size() == 1)
            holder.icon.setImageResource(R.drawable.moments_publish_addimg);
        else
        if (position == photos.size() - 1)
            holder.icon.setImageResource(R.drawable.moments_publish_addimg);
        else
            AppUtils.displayImage(((Uri)photos.get(position)).toString(), holder.icon);
        return view;
    }
}
