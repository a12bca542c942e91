/*
 * Closes the feedback activity on click, using the same stay and slide-out transition pair that
 * FeedbackResultCallback uses on success.
 */
package com.selrorel.cigaretteholder.dazzeon.setting;

import android.view.View;

import com.selrorel.cigaretteholder.dazzeon.R;

/**
 * 用户反馈页面关闭按钮的监听。
 */
final class FinishClickListener implements View.OnClickListener {

    // 上下文
    private UserFeedbackActivity activity;

    FinishClickListener(UserFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
        // overridePendingTransition must follow finish() for it to apply to this exit.
        activity.overridePendingTransition(R.anim.common_stay, R.anim.slide_right_out);
    }
}
