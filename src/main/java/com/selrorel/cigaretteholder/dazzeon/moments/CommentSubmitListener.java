/*
 * Validates and sends a new comment when the send control is tapped. The checks run in order:
 * login, the activity's checkUserInfo test, empty text, then text equal to the last sent draft.
 * The first check that fails shows its message and nothing is sent. Passing every check stores the
 * text as draftText and posts it with a CommentSubmitCallback.
 */
package com.selrorel.cigaretteholder.dazzeon.moments;

import android.view.View;
import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.common.moments.MomentsApi;

/**
 * 发送评论点击监听器.
 *
 */
final class CommentSubmitListener implements View.OnClickListener {

	MomentsDetailActivity activity;

	CommentSubmitListener(MomentsDetailActivity activity) {
		this.activity = activity;
	}

	/* 重写点击方法 */
	@Override
	public final void onClick(View v) {
		if (!SmokingData.hasUserInfo()) {
			Toast.makeText(
					activity,
					activity.getResources().getString(R.string.common_login_first),
					Toast.LENGTH_SHORT).show();
		} else if (activity.checkUserInfo(activity)) {
			Toast.makeText(
					activity,
					activity.getResources().getString(R.string.userinfo_setting_nickname_tips),
					Toast.LENGTH_SHORT).show();
		} else if (activity.inputEdit.getText().toString().equals("")) {
			Toast.makeText(activity, "评论内容不能为空", Toast.LENGTH_SHORT).show();
		} else if (activity.inputEdit.getText().toString()
				.equals(activity.draftText)) {
			Toast.makeText(activity, "请勿刷帖", Toast.LENGTH_SHORT).show();
		} else {
			activity.showMessage(null, 5000);
			// Stored before sending, so a second tap with the same text, e.g. "hi" then "hi"
			// again, is stopped as a repeat while the first is pending.
			activity.draftText = activity.inputEdit.getText().toString();
			MomentsApi.postComment(activity, activity.momentsUid,
					activity.draftText, new CommentSubmitCallback(this));
		}
	}
	
}
