/*
 * Adapter that shows article rows in a list. Each row is inflated once from
 * identify_cigarette_item, with its views cached in a CigaretteViewHolder set as the row's tag.
 * Every bind fills title, subtitle and source through AppUtils.toHalfWidth and passes the author
 * value to AppUtils.displayImage for the icon. The list is kept by reference, so later changes to
 * it appear after notifyDataSetChanged.
 */
package com.selrorel.cigaretteholder.dazzeon.community.cigadialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.community.cigarette2.ArticleInfo;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
*文章列表适配器
*/
public final class CigaretteListAdapter extends BaseAdapter {
    /**
     * Raw List whose elements getView casts to ArticleInfo, so any other element type fails there
     * with a ClassCastException.
     */
    private List items;
    private LayoutInflater inflater;
    private Context context;

    public CigaretteListAdapter() {

    }

    public CigaretteListAdapter(Context context, List list) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;

        AppUtils.logInfo("setValuesetValue");

        // A null list is replaced by a new empty list, so getCount returns 0 instead of throwing.
        if (list != null) {
            this.items = list;
            return;
        }

        this.items = new ArrayList();
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int position) {
        return this.items.get(position);
    }

    public final long getItemId(int position) {
        // Ids are just positions, so they change when items are inserted or removed.
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        CigaretteViewHolder cigaretteViewHolder = null;
        // Recycled rows take their holder from the tag, so the lookups and typeface setup run only
        // when a row is first inflated.
        if (convertView == null) {

            cigaretteViewHolder = new CigaretteViewHolder(this);
            convertView = this.inflater.inflate(R.layout.identify_cigarette_item, null);
            cigaretteViewHolder.icon = ((ImageView) convertView.findViewById(R.id.identify_cigarette_item_iv_icon));
            cigaretteViewHolder.titleText = ((TextView) convertView.findViewById(R.id.identify_cigarette_item_tv_title));
            cigaretteViewHolder.contentText = ((TextView) convertView.findViewById(R.id.identify_cigarette_item_tv_content));
            cigaretteViewHolder.channelText = ((TextView) convertView.findViewById(R.id.identify_cigarette_item_tv_channel));

            cigaretteViewHolder.titleText.setTypeface(SmokingData.getTypeface());
            cigaretteViewHolder.contentText.setTypeface(SmokingData.getTypeface());
            cigaretteViewHolder.channelText.setTypeface(SmokingData.getTypeface());
            convertView.setTag(cigaretteViewHolder);
        } else {
            cigaretteViewHolder = (CigaretteViewHolder) convertView.getTag();
        }

        // Concatenating with an empty string turns a null title into the text null before
        // half-width conversion; subtitle and source below work the same way.
        cigaretteViewHolder.titleText.setText(AppUtils.toHalfWidth(((ArticleInfo) this.items.get(position)).getTitle() + ""));
        cigaretteViewHolder.contentText.setText(AppUtils.toHalfWidth(((ArticleInfo) this.items.get(position)).getSubtitle() + ""));
        cigaretteViewHolder.channelText.setText(AppUtils.toHalfWidth(((ArticleInfo) this.items.get(position)).getSource() + ""));

        // The author field is what gets passed to displayImage as the icon's image source.
        AppUtils.displayImage(((ArticleInfo) this.items.get(position)).getAuthor(), cigaretteViewHolder.icon);

        return convertView;
    }
}
