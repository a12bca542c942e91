/*
 * Caches the views of one comment row so recycled rows skip findViewById.
 */
package com.selrorel.cigaretteholder.dazzeon.moments.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class CommentViewHolder {
	ImageView headPic;//头像
	TextView name;//昵称 
	TextView content;//评论内容
	TextView time;//评论日期
	TextView likeCount;//赞数
	ImageView likeIcon;
	View likeView;
	CommentViewHolder(CommentAdapter adapter) {
		
	}
}
