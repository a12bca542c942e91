/*
 * Binds a list of ArticleGroup entries to rows holding an icon and a name, reusing row views
 * through a ViewHolder kept in each view's tag. The list is kept by reference, so a caller can
 * change it and then call notifyDataSetChanged.
 */
package com.selrorel.cigaretteholder.dazzeon.community.cigaproduct.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.community.cigarette2.ArticleGroup;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;

import java.util.ArrayList;
import java.util.List;

public final class ProductAdapter extends BaseAdapter {
	private List items;
	private LayoutInflater inflater;
	private Context context;

	/**
	 * Leaves every field unset; setItems must run before getCount, and getView needs the inflater
	 * that only the other constructor sets.
	 */
	public ProductAdapter() {

	}

	public ProductAdapter(Context context, List items) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.setItems(items);
	}

	public final void setItems(List items) {
		AppUtils.logInfo("setValuesetValue");
		// A null list becomes an empty one, so getCount returns 0 instead of failing.
		if (items != null) {
			this.items = items;
		} else {
			this.items = new ArrayList();
		}
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The row position doubles as the id.
		return (long) position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its views looked up once; a recycled row gets its holder back
		// from the tag.
		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = this.inflater.inflate(R.layout.cigaproduct_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.cigaproduct_item_iv_icon2);
			holder.name = (TextView) convertView.findViewById(R.id.cigaproduct_item_tv_name);
			holder.name.setTypeface(SmokingData.getTypeface());
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Concatenating with "" shows a null title as "null"; the next line loads the subtitle as
		// the icon's image URL.
		holder.name.setText(AppUtils.toHalfWidth("" + ((ArticleGroup) this.items.get(position)).getTitle()));
		AppUtils.displayImage(((ArticleGroup) this.items.get(position)).getSubtitle(), holder.icon);
		return convertView;
	}

}
