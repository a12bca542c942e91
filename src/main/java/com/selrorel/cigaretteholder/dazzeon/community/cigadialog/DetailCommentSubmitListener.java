/*
 * Handles submit on the article detail page with the same login, user-info, empty-text and repeat
 * checks as the comment page. It adds no comment row. It only raises the activity's commentNum,
 * shows the new count in discussView and copies it into articleInfo. It then serializes
 * articleInfo with Gson and stores it under tempCigaDialogDetail, keyed by the article uid.
 */
package com.selrorel.cigaretteholder.dazzeon.community.cigadialog;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import com.google.gson.Gson;

/**
*详情页评论确认事件监听
*/
final class DetailCommentSubmitListener implements View.OnClickListener {
    private CigaDialogDetailActivity activity;

    DetailCommentSubmitListener(CigaDialogDetailActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        //判断是否登录
        if (!SmokingData.hasUserInfo()) {
            Toast.makeText(this.activity, this.activity.getResources().getString(R.string.common_login_first), Toast.LENGTH_SHORT).show();
            return;
        }

        //检测昵称
        if (this.activity.checkUserInfo(this.activity)) {
            Toast.makeText(this.activity, this.activity.getResources().getString(R.string.userinfo_setting_nickname_tips), Toast.LENGTH_SHORT).show();
            return;
        }

        //判断是否为空评论
        if (this.activity.chatInput.getText().toString().equals("")) {
            Toast.makeText(this.activity, "评论内容为空", Toast.LENGTH_SHORT).show();
            return;
        }

        //判断是否与上次评论一致
        if (this.activity.chatInput.getText().toString().equals(this.activity.pendingText)) {
            // pendingText is this page's own last accepted text, kept apart from the comment
            // page's draftText.
            Toast.makeText(this.activity, "请勿刷帖", Toast.LENGTH_SHORT).show();
            return;
        }

        //更新文章评论数
        this.activity.pendingText = this.activity.chatInput.getText().toString();
        // The count is raised before articleInfo is serialized, so the stored JSON carries the new
        // value; for example 5 becomes 6 in both the view and the saved data.
        this.activity.commentNum += 1;
        this.activity.discussView.setText(this.activity.commentNum + "");
        this.activity.articleInfo.setCommentNum(Integer.valueOf(this.activity.commentNum));

        //缓存评论数
        AppUtils.saveStringPreference(activity, "tempCigaDialogDetail", this.activity.articleUid + "", new Gson().toJson(activity.articleInfo), Context.MODE_PRIVATE);
        // The input is cleared after saving, and pendingText still blocks resubmitting the same
        // text.
        this.activity.chatInput.setText("");
    }
}
