/*
 * Click handler for a comment's like area. When no user is logged in it shows the login-first
 * toast; when one is, it does nothing.
 */
package com.selrorel.cigaretteholder.dazzeon.community.cigadialog.adapter;

import android.view.View;
import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;

/**
*点赞区域点击事件监听
*/
final class CommentLikeClickListener implements View.OnClickListener {
    private CommentListAdapter adapter;
    /**
     * The row position captured by CommentListAdapter at bind time.
     */
    private int position;

    public CommentLikeClickListener(CommentListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public final void onClick(View v) {
        if (!SmokingData.hasUserInfo()) {
            Toast.makeText(this.adapter.activity, this.adapter.activity.getResources().getString(R.string.common_login_first), Toast.LENGTH_SHORT).show();
            return;
        }
    }
}
