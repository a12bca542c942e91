/*
 * Handles the reply to a comment post started by SendClickListener, reaching the activity through
 * that listener's activity field. A code of 0 puts the returned CigaretteSpec at the head of the
 * comment list and clears the input. Every outcome dismisses the loading indicator.
 */
package com.selrorel.cigaretteholder.dazzeon.community.cigarette;

import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.moments.MomentsCallback;
import com.selrorel.cigaretteholder.dazzeon.community.cigarette2.CigaretteSpec;

final class CommentPostCallback implements MomentsCallback {

	private SendClickListener listener;

	CommentPostCallback(SendClickListener l) {
		listener = l;
	}

	@Override
	public final void onFailure() {
		// Clearing draftComment on a network failure lets the same text be sent again, because
		// SendClickListener refuses text equal to draftComment. After a non-zero code the draft is
		// kept, so the identical text is refused.
		this.listener.activity.draftComment = "";
		this.listener.activity.dismissLoading();
		if (this.listener.activity != null) {
			Toast.makeText(this.listener.activity,
					this.listener.activity.getResources().getString(R.string.network_err_timeout), 1000).show();
		}

	}

	@Override
	public final void onResult(int code, String msg, Object data) {
		if (code == 0) {
			// Index 0 puts the new comment first in the list.
			this.listener.activity.comments.add(0, (CigaretteSpec) data);
			Toast.makeText(this.listener.activity, "评论成功", 1000).show();
			this.listener.activity.chatInput.setText("");
		} else {
			Toast.makeText(this.listener.activity,
					this.listener.activity.getResources().getString(R.string.network_err_timeout), 1000).show();
		}

		// Redraws the list on both codes, so an added comment appears at once.
		this.listener.activity.showComments();
		this.listener.activity.dismissLoading();
	}
}
