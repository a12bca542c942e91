package com.selrorel.cigaretteholder.dazzeon.community.cigadialog;

import android.content.Intent;
import android.view.View;

import com.selrorel.cigaretteholder.dazzeon.R;

/**打开评论页点击事件*/
final class DetailOpenCommentsListener implements View.OnClickListener {
    private CigaDialogDetailActivity activity;

    DetailOpenCommentsListener(CigaDialogDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the comment page for the same article and slides it in from the right while this page
     * stays. Both the discuss icon and the comment count use it.
     */
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, CigaDialogCommentActivity.class);
        intent.putExtra("articleUid", this.activity.articleUid);
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(R.anim.slide_right_in, R.anim.common_stay);
    }
}
