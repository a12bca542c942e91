/*
 * Binds Moments objects into feed rows for MomentsListActivity. Each row shows one large first
 * photo, a horizontal strip of all photos, author avatar and name, text, a relative time, like and
 * comment counts, and a delete button only on the user's own posts. Taps go to
 * MomentsClickListener and GridItemClickListener. Both get the adapter and position, and they read
 * the package-visible items and activity fields.
 */
package com.selrorel.cigaretteholder.dazzeon.moments.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.moments.MomentsListActivity;
import com.selrorel.cigaretteholder.dazzeon.moments.model.Moments;
import com.selrorel.cigaretteholder.dazzeon.moments.model.PhotoItem;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MomentsAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Package-visible so the click listeners and MomentsDeleteCallback can read entries and remove
	 * deleted ones by position.
	 */
	List items;   
	MomentsListActivity activity = null;
	public MomentsAdapter() {
		super();
	}
	
	public MomentsAdapter(MomentsListActivity activity,List items) {
		super();
		this.inflater = LayoutInflater.from(activity);
		this.activity = activity;
		this.setItems(items);
	}
	/**
	 * A null list becomes an empty ArrayList so the count and lookups never run on null.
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
		return position;   
	}  
	@Override 
	public final View getView(int position, View convertView, ViewGroup parent){ 
    	MomentsViewHolder holder = null;
    	// Lookups, sizing and typeface setup happen once per new row; recycled rows reuse the
    	// holder stored in the tag.
    	if(convertView == null){
    		holder = new MomentsViewHolder(this);
    		convertView = inflater.inflate(R.layout.moments_list_item,null);
    		holder.headPic = (ImageView)convertView.findViewById(R.id.moments_list_item_iv_headpic);
    		holder.name = (TextView)convertView.findViewById(R.id.moments_list_item_tv_name);
    		holder.content = (TextView)convertView.findViewById(R.id.moments_list_item_tv_content); 
    		holder.time = (TextView)convertView.findViewById(R.id.moments_list_item_tv_time);
    		holder.likeIcon = (ImageView)convertView.findViewById(R.id.moments_list_item_iv_like);
    		holder.likeCount = (TextView)convertView.findViewById(R.id.moments_list_item_tv_likecount);
    		
    		holder.commentCount = (TextView)convertView.findViewById(R.id.moments_list_item_tv_commentcount);
    		
    		holder.likeLayout = (LinearLayout)convertView.findViewById(R.id.moments_list_item_ll_like);
    		holder.commentLayout = (LinearLayout)convertView.findViewById(R.id.moments_list_item_ll_comment);
    		holder.deleteLayout = (LinearLayout)convertView.findViewById(R.id.moments_list_item_ll_delete);
    		holder.ivFirst = (ImageView)convertView.findViewById(R.id.moments_list_item_iv_img);
    		holder.gridPhotos = (GridView)convertView.findViewById(R.id.moments_list_item_gv_img);
    		// The main image is made square, with both sides set to SmokingData.getViewWidth().
    		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.ivFirst.getLayoutParams();
    		
    		params.width = SmokingData.getViewWidth();
    		params.height = SmokingData.getViewWidth();
    		holder.ivFirst.setLayoutParams(params);
    		holder.name.setTypeface(SmokingData.getTypeface());
    		holder.content.setTypeface(SmokingData.getTypeface());
    		holder.time.setTypeface(SmokingData.getTypeface());
    	
    		holder.likeCount.setTypeface(SmokingData.getTypeface());
    		holder.commentCount.setTypeface(SmokingData.getTypeface());
    		convertView.setTag(holder);
    	}else{
    		holder = (MomentsViewHolder)convertView.getTag();
    	}
    	
    	// Each photo becomes a one-entry map under the key "img", the shape SimpleAdapter needs
    	// below; a moment with null photos gives an empty strip.
    	List<Map<String, String>> gridList = new ArrayList<Map<String,String>>();
    	if (((Moments)items.get(position)).getPhotos() != null) {
    		for (int i = 0; i < ((Moments)items.get(position)).getPhotos().size(); i++) {
    			Map<String, String> urlMap = new HashMap<String, String>();
    			urlMap.put("img", ((PhotoItem)((Moments)items.get(position)).getPhotos().get(i)).getUrl()+"");
    			gridList.add(urlMap);
    		}
		}
    	// 设置GridView
		int num = gridList.size();
		// Each column reserves 53 scaled units: 50 for the image and 3 for spacing. For example, 3
		// photos at scale 2.0 give width 318, columns of 100 and spacing of 6, so 300 + 12 = 312
		// fits.
		int gridWidth = (int) (num * 53 * SmokingData.getScale());
		int columnWidth = (int) (50.0F * SmokingData.getScale());
		LinearLayout.LayoutParams linparams = new LinearLayout.LayoutParams(gridWidth,LinearLayout.LayoutParams.FILL_PARENT);
		holder.gridPhotos.setLayoutParams(linparams);
		holder.gridPhotos.setColumnWidth(columnWidth);
		holder.gridPhotos.setHorizontalSpacing((int) (3.0F  * SmokingData.getScale()));
		holder.gridPhotos.setStretchMode(GridView.NO_STRETCH);
		// All photos go in one row, so the grid scrolls or grows sideways rather than wrapping.
		holder.gridPhotos.setNumColumns(num);
		// A new SimpleAdapter is built on every bind, so a recycled grid never shows the previous
		// moment's photos.
		SimpleAdapter gridAdapter = new SimpleAdapter(activity, gridList, 
				R.layout.moments_list_item_gridview, new String[]{"img"}, new int[]{R.id.moments_list_item_gridview_iv_img});
		holder.gridPhotos.setAdapter(gridAdapter);
		// Without this binder, SimpleAdapter would handle the url string by its own default rules
		// instead of loading it through displayImage.
		gridAdapter.setViewBinder(new GridImageBinder(this));
    	// A type other than 0 or 1 means liked, but the liked icon is shown only to a logged-in
    	// user.
    	if (SmokingData.hasUserInfo()) {
    		if (((Moments)items.get(position)).getType() != 0
    			&& ((Moments)items.get(position)).getType() != 1) {// 已赞
    			holder.likeIcon.setImageResource(R.drawable.common_like_2);
    		}else{//未赞
    			holder.likeIcon.setImageResource(R.drawable.common_like_1);
    		}
		}else{// 未登录
			holder.likeIcon.setImageResource(R.drawable.common_like_1);
		}
    	if (items.get(position) != null && ((Moments)items.get(position)).getPhotos() != null
    			&& ((Moments)items.get(position)).getPhotos().size() > 0) {
    		AppUtils.displayImage(((PhotoItem)((Moments)items.get(position)).getPhotos().get(0)).getUrl(), holder.ivFirst);
		} else {
			// A recycled row must not keep the previous moment's photo.
			AppUtils.displayImage(null, holder.ivFirst);
		}
    	// The avatar url comes from getLocation.
    	if (items.get(position) != null && ((Moments)items.get(position)).getLocation() != null
    			) {
    		AppUtils.displayImage(((Moments)items.get(position)).getLocation(), holder.headPic);
		}
    	// 发布时间
		long difference = System.currentTimeMillis() - ((Moments)items.get(position)).getShareCount() * 1000L;
		// The fixed fallback name is used when getContent is null, empty or "-1"; the body text
		// below comes from getTime.
		String name = "火星烟民";
		if (((Moments)items.get(position)).getContent() != null 
				&& !((Moments)items.get(position)).getContent().equals("") 
				&& !((Moments)items.get(position)).getContent().equals("-1")) {
			name = ((Moments)items.get(position)).getContent();
		}
		holder.name.setText(name + "");
		holder.content.setText(((Moments)items.get(position)).getTime());
		if (difference < 60 * 1000) {
			holder.time.setText("刚刚");
		}else if(difference < 60 * 60 * 1000){
			holder.time.setText((difference / 60 / 1000) + "分钟前");
		}else if(difference < 60 * 60 * 24 * 1000){
			holder.time.setText((difference / 60 / 60 / 1000) + "小时前");
		}else{
			holder.time.setText((difference / 60 / 60 / 24 / 1000) + "天前");
		}
		holder.likeCount.setText((((Moments)items.get(position)).getLikeCount()+"").trim()); 
		// The like and comment areas share one listener class, which branches on the clicked
		// view's id.
		holder.likeLayout.setOnClickListener(new MomentsClickListener(MomentsAdapter.this,position));
		holder.commentCount.setText((((Moments)items.get(position)).getCommentCount()+"").trim());
		holder.commentLayout.setOnClickListener(new MomentsClickListener(MomentsAdapter.this,position));
		// Delete is offered only when getMomentId equals the logged-in user's uid.
		if (SmokingData.hasUserInfo() && ((Moments)items.get(position)).getMomentId() != null
				&& ((Moments)items.get(position)).getMomentId().equals(SmokingData.getUserInfo().getUserUid())) {
			// INVISIBLE below keeps the space reserved, so the row layout does
			// not shift.
			holder.deleteLayout.setVisibility(View.VISIBLE);
			holder.deleteLayout.setOnClickListener(new MomentsClickListener(MomentsAdapter.this,position));
		}else{
			holder.deleteLayout.setVisibility(View.INVISIBLE);
		}
		holder.ivFirst.setOnClickListener(new MomentsClickListener(MomentsAdapter.this,position));
		// The holder is passed so a thumbnail tap can load into this row's large image.
		holder.gridPhotos.setOnItemClickListener(new GridItemClickListener(MomentsAdapter.this,position,holder));
		return convertView;    
	}
}
