/*
 * Binds a list of ProductRecord entries to ranking rows. Each row shows the product image, a rank
 * background (special ones for the first three positions), the name, the like count, a promotion
 * marker and a like icon. Rows reuse their views through a RankingViewHolder stored as the view
 * tag. Each bind attaches a new LikeClickListener for that position; together with
 * LikeResponseHandler, it changes the record in place and calls notifyDataSetChanged to redraw.
 */
package com.selrorel.cigaretteholder.dazzeon.community.ranking;

import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.common.moments.RequestParams;
import com.selrorel.cigaretteholder.dazzeon.community.cigarette2.ProductRecord;
import com.selrorel.cigaretteholder.dazzeon.database.CigaretteDatabase;

import java.util.ArrayList;
import java.util.List;

public final class RankingAdapter extends BaseAdapter
{

	/**
	 * Package-visible so LikeClickListener and LikeResponseHandler can reach it; the context must
	 * be a MainActivity for those classes' casts.
	 */
	Context context;
	/**
	 * Holds the list passed in, not a copy, so changes made to its records show on the next
	 * redraw.
	 */
	List items;
	private LayoutInflater inflater;

	/**
	 * Sets no fields: items stays null until setItems, and inflater is set only by the other
	 * constructor.
	 */
	public RankingAdapter()
	{
	}

	public RankingAdapter(Context context, List list)
	{
		inflater = LayoutInflater.from(context);
		this.context = context;
		setItems(list);
	}

	/**
	 * A null list becomes an empty one, so getCount never sees null after this call. It does not
	 * call notifyDataSetChanged itself.
	 */
	public final void setItems(List items)
	{
		AppUtils.logInfo("setValuesetValue");
		if (items != null)
			this.items = items;
		else
			this.items = new ArrayList();
	}

	public final int getCount()
	{
		return items.size();
	}

	public final Object getItem(int position)
	{
		return items.get(position);
	}

	public final long getItemId(int position)
	{
		// The position serves as the id, so an item's id changes when items move.
		return (long)position;
	}

	public final View getView(int position, View convertView, ViewGroup parent)
	{
		RankingViewHolder viewHolder;

		// Views are looked up only when a row is first inflated; recycled rows take the cached
		// holder from the tag.
		if(convertView == null)
		{
			viewHolder = new RankingViewHolder(RankingAdapter.this);
			convertView = inflater.inflate(R.layout.menu_ranking_item, null);

			viewHolder.brandIcon = (ImageView)convertView.findViewById(R.id.menu_ranking_item_iv_icon2);
			viewHolder.rankIcon = (ImageView)convertView.findViewById(R.id.menu_ranking_item_iv_icon1);
			viewHolder.promotionIcon = (ImageView)convertView.findViewById(R.id.menu_ranking_item_iv_promotion);
			viewHolder.likeIcon = (ImageView)convertView.findViewById(R.id.menu_ranking_item_iv_like);
			viewHolder.likeView = convertView.findViewById(R.id.menu_ranking_item_v_like);
			viewHolder.nameView = (TextView)convertView.findViewById(R.id.menu_ranking_item_tv_name);
			convertView.findViewById(R.id.menu_ranking_item_tv_level);
			viewHolder.numberView = (TextView)convertView.findViewById(R.id.menu_ranking_item_tv_number);
			viewHolder.nameView.setTypeface(SmokingData.getTypeface());
			viewHolder.numberView.setTypeface(SmokingData.getTypeface());
			convertView.setTag(viewHolder);
		}else
		{
			viewHolder = (RankingViewHolder)convertView.getTag();
		}

		String url = RequestParams.buildImageUrl(((ProductRecord)items.get(position)).getModel());
		// The image URL is derived from the record's model value, and the same blank drawable is
		// passed for both placeholder slots.
		AppUtils.displayPlaceholderImage(url, viewHolder.brandIcon, R.drawable.cigarette_blank, R.drawable.cigarette_blank);

		// like state: 0 and 1 mean not liked
		if(SmokingData.hasUserInfo())
			if(((ProductRecord)items.get(position)).getDepth() == 0 || ((ProductRecord)items.get(position)).getDepth() == 1)
				viewHolder.likeIcon.setImageResource(R.drawable.common_like_1);
			else
				viewHolder.likeIcon.setImageResource(R.drawable.common_like_2);
		else
			viewHolder.likeIcon.setImageResource(R.drawable.common_like_1);

		// Every row first gets the plain rank background. The switch below replaces it for
		// positions 0 to 2, so a recycled top-three row does not keep its special background.
		viewHolder.rankIcon.setBackgroundResource(R.drawable.menu_ranking_iconbg);
		// The like count shown is the record's height, which LikeResponseHandler raises or lowers
		// by one.
		viewHolder.numberView.setText((new StringBuilder()).append(((ProductRecord)items.get(position)).getHeight()).toString());
		String brand = ((ProductRecord)items.get(position)).getBrand();

		// A brand of "-1" triggers a local lookup by model. If nothing is found the name is set to
		// empty text, which also clears any name left from a recycled row.
		if(brand.equals("-1"))
		{
			CigaretteDatabase.getInstance();
			String model = ((ProductRecord)items.get(position)).getModel();
			com.holder.core.brand.CigaretteBrand cigaretteBrand = CigaretteDatabase.findCigaretteBrand(model);
			if(cigaretteBrand != null)
				viewHolder.nameView.setText(cigaretteBrand.getName());
			else
				viewHolder.nameView.setText("");
		}else
		{
			viewHolder.nameView.setText((new StringBuilder()).append("").append(((ProductRecord)items.get(position)).getBrand()).toString());
		}

		// Width 2 marks a promotion. INVISIBLE rather than GONE keeps the row layout the same
		// width either way.
		if(((ProductRecord)items.get(position)).getWidth() == 2)
			viewHolder.promotionIcon.setVisibility(View.VISIBLE);
		else
			viewHolder.promotionIcon.setVisibility(View.INVISIBLE);

		// The special backgrounds follow list order, so whichever records sit in the first three
		// positions get them.
		switch(position)
		{
		default:
			break;
		
		case 0:
			viewHolder.rankIcon.setBackgroundResource(R.drawable.menu_ranking_iconbg_1);
			break;

		case 1:
			viewHolder.rankIcon.setBackgroundResource(R.drawable.menu_ranking_iconbg_2);
			break;

		case 2:
			viewHolder.rankIcon.setBackgroundResource(R.drawable.menu_ranking_iconbg_3);
			break;
		}

		// A new listener is attached on every bind, so a recycled view always acts on its current
		// position.
		viewHolder.likeView.setOnClickListener(new LikeClickListener(RankingAdapter.this, position));
		return convertView;
	}
}
