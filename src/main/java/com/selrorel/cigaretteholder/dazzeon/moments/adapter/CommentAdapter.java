/*
 * Binds a list of comments, held as ProductInfo objects, into rows of a comment list shown inside
 * MomentsDetailActivity. getView inflates or reuses a row and fills in avatar, name, text,
 * relative time, like count and like icon. It attaches a CommentLikeListener that holds this
 * adapter and the row position. CommentLikeListener and CommentLikeCallback read and change the
 * package-visible items list and activity, and then call notifyDataSetChanged to redraw.
 */
package com.selrorel.cigaretteholder.dazzeon.moments.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.moments.MomentsDetailActivity;
import com.selrorel.cigaretteholder.dazzeon.moments.model.ProductInfo;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;

import java.util.ArrayList;
import java.util.List;

public final class CommentAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Package-visible so CommentLikeListener and CommentLikeCallback can read and update entries
	 * by position; the list is used as given, not copied.
	 */
	List items;   
	MomentsDetailActivity activity = null;
	public CommentAdapter() {
		super();
	}
	
	/**
	 * The activity is needed both for the inflater and by the like classes, which show toasts and
	 * dismiss its loading indicator through it.
	 */
	public CommentAdapter(MomentsDetailActivity activity,List items) {
		super();
		this.inflater = LayoutInflater.from(activity);
		this.activity = activity;
		this.setItems(items);
	}
	/**
	 * A null list becomes an empty ArrayList, so getCount and getItem never run on a null list.
	 */
	public final void setItems(List items){
		AppUtils.logInfo( "setValuesetValue");
		if (items != null) {
			this.items = items;
		}else{
			this.items = new ArrayList();
		}
	} 
	@Override
	public final int getCount(){ 
		return items.size();
	}   
	@Override 
	public final Object getItem(int position){
		return items.get(position); 
	} 
	@Override 
	public final long getItemId(int position){ 
		// Ids are just positions, so an id is not stable once items are removed or reordered.
		return position;   
	}  
	@Override 
	public final View getView(int position, View convertView, ViewGroup parent){ 
    	CommentViewHolder holder = null;
    	// Only a new row does the findViewById lookups and typeface setup; a recycled row gets its
    	// holder back from the tag.
    	if(convertView == null){
    		holder = new CommentViewHolder(this);
    		convertView = inflater.inflate(R.layout.moments_detail_item_comment,null);
    		holder.headPic = (ImageView)convertView.findViewById(R.id.moments_detail_item_comment_iv_headpic);
    		holder.name = (TextView)convertView.findViewById(R.id.moments_detail_item_comment_tv_name);
    		holder.content = (TextView)convertView.findViewById(R.id.moments_detail_item_comment_tv_content); 
    		holder.time = (TextView)convertView.findViewById(R.id.moments_detail_item_comment_tv_time);
    		holder.likeCount = (TextView)convertView.findViewById(R.id.moments_detail_item_comment_tv_like);
    		holder.likeIcon = (ImageView)convertView.findViewById(R.id.moments_detail_item_comment_iv_like);
    		holder.likeView = convertView.findViewById(R.id.moments_detail_item_comment_v_like);
    		
    		holder.name.setTypeface(SmokingData.getTypeface());
    		holder.content.setTypeface(SmokingData.getTypeface());
    		holder.time.setTypeface(SmokingData.getTypeface());
    		holder.likeCount.setTypeface(SmokingData.getTypeface());
    		convertView.setTag(holder);
    	}else{
    		holder = (CommentViewHolder)convertView.getTag();
    	}
    	// A quantity other than 0 or 1 shows the liked icon, but only for a logged-in user;
    	// logged-out users always see the unliked icon.
    	if (SmokingData.hasUserInfo()) {
    		if (((ProductInfo)items.get(position)).getQuantity() != 0
    			&& ((ProductInfo)items.get(position)).getQuantity() != 1) {// 已赞
    			holder.likeIcon.setImageResource(R.drawable.common_like_2);
    		}else{//未赞
    			holder.likeIcon.setImageResource(R.drawable.common_like_1);
    		}
		}else{// 未登录
			holder.likeIcon.setImageResource(R.drawable.common_like_1);
		}
    	if (items.get(position) != null && ((ProductInfo)items.get(position)).getBrand() != null) {
    		AppUtils.displayImage(((ProductInfo)items.get(position)).getBrand(), holder.headPic);
		}
    	
		// The fixed fallback name is used when getName is null, empty or the literal "-1".
		String name = "火星烟民";
		if (((ProductInfo)items.get(position)).getName() != null 
				&& !((ProductInfo)items.get(position)).getName().equals("") 
				&& !((ProductInfo)items.get(position)).getName().equals("-1")) {
			name = ((ProductInfo)items.get(position)).getName();
		}
		holder.name.setText(name + "");
		holder.content.setText(((ProductInfo)items.get(position)).getImageUrl());
		
		// getRating is taken as epoch seconds, so it is scaled by 1000 to milliseconds; for
		// example, a difference of 150,000 ms falls in the second branch and shows 150000/60/1000
		// = 2 minutes.
		long difference = System.currentTimeMillis() - ((ProductInfo)items.get(position)).getRating() * 1000L;
		if (difference < 60 * 1000) {
			holder.time.setText("刚刚");
		}else if(difference < 60 * 60 * 1000){
			holder.time.setText((difference / 60 / 1000) + "分钟前");
		}else if(difference < 60 * 60 * 24 * 1000){
			holder.time.setText((difference / 60 / 60 / 1000) + "小时前");
		}else{
			holder.time.setText((difference / 60 / 60 / 24 / 1000) + "天前");
		}
		
		// Appending "" turns the numeric count into text, so setText does not treat it as a
		// resource id.
		holder.likeCount.setText((((ProductInfo)items.get(position)).getTarLevel()+"").trim());
    	// A new listener is made on every bind so it carries this row's current position, not the
    	// position a recycled view last showed.
    	holder.likeView.setOnClickListener(new CommentLikeListener(CommentAdapter.this,position));
		return convertView;    
	}
}
