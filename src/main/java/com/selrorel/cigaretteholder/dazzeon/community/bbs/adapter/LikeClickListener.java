/*
 * Handles a tap on a comment's like area. Without user info it shows only a login-first toast.
 * Otherwise it calls the activity's showMessage and posts a like request, and LikeResponseHandler
 * receives the response.
 */
package com.selrorel.cigaretteholder.dazzeon.community.bbs.adapter;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.common.moments.RequestParams;
import com.selrorel.cigaretteholder.dazzeon.community.cigarette2.CommentInfo;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;

final class LikeClickListener implements OnClickListener {
	DiscussListAdapter adapter;
	/**
	 * This is captured at bind time, and the handler reads the item at this index when the
	 * response arrives.
	 */
	int position;

	public LikeClickListener(DiscussListAdapter discussListAdapter, int position) {
		adapter = discussListAdapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (!SmokingData.hasUserInfo()) {
			Toast.makeText(adapter.activity, adapter.activity.getResources().getString(R.string.common_login_first), Toast.LENGTH_SHORT).show();
		} else {
			adapter.activity.showMessage(null, 5000);
			// The flag sent is the target state: getUpdateTime() 0 or 1 sends 2, and any other
			// value sends 1, matching how LikeResponseHandler flips the stored value on success.
			AppUtils.getHttpClient(adapter.activity).post("http://api.example/ch/officialarticle/like_comment.action", RequestParams.buildCommentLikeParams(((CommentInfo) adapter.items.get(position)).getUid(), 0 == ((CommentInfo) adapter.items.get(position)).getUpdateTime() || 1 == ((CommentInfo) adapter.items.get(position)).getUpdateTime() ? 2 : 1), new LikeResponseHandler(this));
		}
	}
}
