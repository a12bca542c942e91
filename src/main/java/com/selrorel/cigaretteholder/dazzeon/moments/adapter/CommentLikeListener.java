/*
 * Handles a tap on a comment's like area. A logged-out user only gets a login prompt. Otherwise it
 * shows loading and sends likeComment with the comment's description, an action code and a
 * CommentLikeCallback that finishes the update.
 */
package com.selrorel.cigaretteholder.dazzeon.moments.adapter;

import android.view.View;
import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.common.moments.MomentsApi;
import com.selrorel.cigaretteholder.dazzeon.moments.model.ProductInfo;

final class CommentLikeListener implements View.OnClickListener {
	int position = 0;
	CommentAdapter adapter = null;
	public CommentLikeListener(CommentAdapter adapter,
			int position) {
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public final void onClick(View v) {
		if (!SmokingData.hasUserInfo()) {
			Toast.makeText(adapter.activity,
					(adapter.activity.getResources().getString(R.string.common_login_first)),
					Toast.LENGTH_SHORT).show();
		}else{
			//点赞
			adapter.activity.showMessage(null, 5000);
			// Action 2 is sent when quantity is 0 or 1 (shown unliked), else 1; the position was
			// fixed when the row was bound.
			MomentsApi.likeComment(adapter.activity, 
					((ProductInfo)adapter.items.get(position)).getDescription(), 
					((ProductInfo)adapter.items.get(position)).getQuantity() == 0 
					|| ((ProductInfo)adapter.items.get(position)).getQuantity() == 1 ? 2:1, 
					new CommentLikeCallback(CommentLikeListener.this));
		}
	}
}
