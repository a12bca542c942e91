/*
 * Checks before posting a comment: a stored user is required, checkUserInfo must be false, and the
 * input must be non-empty and differ from the last sent draft. Each failed check shows a toast and
 * stops. On success it stores the text as draftComment and posts it, with CommentPostCallback
 * handling the reply.
 */
package com.selrorel.cigaretteholder.dazzeon.community.cigarette;

import android.view.View;
import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.community.api.CommunityApi;

final class SendClickListener implements View.OnClickListener {

	/**
	 * Package-visible so CommentPostCallback can reach the activity through this listener.
	 */
	CigaCommunityActivity activity;

	SendClickListener(CigaCommunityActivity act) {
		activity = act;
	}

	@Override
	public final void onClick(View view) {
		if (!SmokingData.hasUserInfo()) {
			Toast.makeText(activity, activity.getResources().getString(R.string.common_login_first),
					Toast.LENGTH_SHORT).show();
			return;
		}
		// A true result blocks posting and shows the nickname tip.
		if (this.activity.checkUserInfo(activity)) {
			Toast.makeText(activity, activity.getResources().getString(R.string.userinfo_setting_nickname_tips),
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (this.activity.chatInput.getText().toString().equals("")) {
			Toast.makeText(activity, "评论内容为空", Toast.LENGTH_SHORT).show();
		} else {
			// Identical text is refused while draftComment holds it. CommentPostCallback clears
			// the draft only on a network failure.
			if (this.activity.chatInput.getText().toString().equals(this.activity.draftComment)) {
				Toast.makeText(activity, "请勿刷帖", Toast.LENGTH_SHORT).show();
			} else {
				// CommentPostCallback calls dismissLoading on every outcome.
				this.activity.showMessage(null, 5000);
				this.activity.draftComment = this.activity.chatInput.getText().toString();
				CommunityApi.postComment(activity, this.activity.barcode, this.activity.draftComment,
						new CommentPostCallback(this));
			}
		}
	}
}
