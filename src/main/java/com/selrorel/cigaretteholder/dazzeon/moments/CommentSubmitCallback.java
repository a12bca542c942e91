/*
 * Handles the server's answer to a posted comment on the detail screen, reaching the activity
 * through the click listener that sent it. On success the new comment goes to the top of the list
 * and the input box is emptied. On refusal or network failure the stored draft is cleared and a
 * timeout message shows. Each path then dismisses the loading indicator.
 */
package com.selrorel.cigaretteholder.dazzeon.moments;

import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.moments.MomentsCallback;
import com.selrorel.cigaretteholder.dazzeon.moments.model.ProductInfo;

/**
 * 发表评论回调.
 *
 */
final class CommentSubmitCallback implements MomentsCallback {

	private CommentSubmitListener submitter;
	
	CommentSubmitCallback(CommentSubmitListener submitter) {
		this.submitter = submitter;
	}

	/* 重写两个方法 */
	@Override
	public final void onFailure() {
		// Clearing draftText after a timeout too lets the same text be sent again, since the
		// listener refuses text equal to it.
		submitter.activity.draftText = "";
		submitter.activity.dismissLoading();
		if (submitter.activity != null) {
			Toast.makeText(
					submitter.activity,
					submitter.activity.getResources().getString(
							R.string.network_err_timeout), 1000).show();
		}
	}

	@Override
	public final void onResult(int retcode, String message, Object result) {
		if (retcode == 0) {
			// Index 0 puts the new comment first, above the ones already loaded.
			submitter.activity.comments.add(0, (ProductInfo) result);
			Toast.makeText(submitter.activity, "评论成功", 1000).show();
			submitter.activity.inputEdit.setText("");
		} else {
			// Clearing the stored text lets the user resend the same comment after a refusal.
			submitter.activity.draftText = "";
			Toast.makeText(
					submitter.activity,
					submitter.activity.getResources().getString(
							R.string.network_err_timeout), 1000).show();
		}
		MomentsDetailActivity.showComments(submitter.activity);
		submitter.activity.dismissLoading();
	}
	
}
