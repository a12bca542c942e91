/*
 * Handles the comment page's submit button. It first checks login, user info, empty text and a
 * repeat of the last accepted text. It then builds a CommentInfo, puts it at the top of the
 * activity's comments list and posts a CommentRefreshTask to redraw the list. Last, the whole list
 * is serialized with Gson and passed to AppUtils.saveStringPreference under tempCigaDialogComment,
 * keyed by the article uid.
 */
package com.selrorel.cigaretteholder.dazzeon.community.cigadialog;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.community.cigarette2.CommentInfo;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import com.google.gson.Gson;

/**
 * 文章评论确认事件监听
 */
final class CommentSubmitListener implements View.OnClickListener {
    /**
     * Package-visible so CommentRefreshTask can reach the activity's adapter and comments through
     * this listener.
     */
    CigaDialogCommentActivity activity;

    CommentSubmitListener(CigaDialogCommentActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        //判断是否登录
        if (!SmokingData.hasUserInfo()) {
            Toast.makeText(this.activity, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        //检测用户信息
        if (this.activity.checkUserInfo(this.activity)) {
            // A true result from checkUserInfo blocks the submit and shows the nickname tip
            // string.
            Toast.makeText(this.activity, this.activity.getResources().getString(R.string.userinfo_setting_nickname_tips), Toast.LENGTH_SHORT).show();
            return;
        }


        //判断是否为空评论
        if (this.activity.chatInput.getText().toString().equals("")) {
            // Only an exactly empty string is refused; text made of spaces passes this check.
            Toast.makeText(this.activity, "评论内容为空", Toast.LENGTH_SHORT).show();
            return;
        }

        //判断是否与上次评论一致
        if (this.activity.chatInput.getText().toString().equals(this.activity.draftText)) {
            // Only the single most recently accepted text is compared, so after a different
            // comment is accepted the earlier text can be posted again.
            Toast.makeText(this.activity, "请勿刷帖", Toast.LENGTH_SHORT).show();
            return;
        }
        // draftText is set before the comment is added, so pressing submit again with the same
        // text is refused.
        this.activity.draftText = this.activity.chatInput.getText().toString();
        CommentInfo comment = new CommentInfo();
        // Concatenating with an empty string turns a null nickname into the text null.
        comment.setNickName(SmokingData.getUserInfo().getNickName() + "");
        comment.setContent(this.activity.chatInput.getText().toString());
        // An updateTime of 1 makes CommentListAdapter show the common_like_1 icon for this row.
        comment.setUpdateTime(1);
        comment.setLikeCount(0);
        comment.setUid("-1");
        // isLike carries the post time in epoch seconds; CommentListAdapter multiplies it by 1000
        // and subtracts it from the current time, so this new row reads 刚刚 for its first minute.
        comment.setIsLike(Integer.parseInt((System.currentTimeMillis() / 1000L) + ""));
        // Index 0 puts the newest comment first.
        this.activity.comments.add(0, comment);
        // The adapter update is posted to the list view instead of being run inline, so it runs on
        // a later pass of the UI thread.
        this.activity.listView.post(new CommentRefreshTask(this));

        //评论成功，提示用户
        Toast.makeText(this.activity, "评论成功", 1000).show();
        // Clearing the input leaves draftText unchanged, so typing the same text again is still
        // refused.
        this.activity.chatInput.setText("");

        //缓存数据
        AppUtils.saveStringPreference(activity, "tempCigaDialogComment", this.activity.articleUid + "", new Gson().toJson(activity.comments), Context.MODE_PRIVATE);
    }
}
