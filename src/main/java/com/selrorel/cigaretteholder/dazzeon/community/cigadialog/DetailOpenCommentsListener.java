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
     * stays. DetailOpenCommentsButtonListener does the same, so change both together.
     */
    public final void onClick(View paramView) {
        Intent localIntent = new Intent(this.activity, CigaDialogCommentActivity.class);
        localIntent.putExtra("articleUid", this.activity.articleUid);
        this.activity.startActivity(localIntent);
        this.activity.overridePendingTransition(R.anim.slide_right_in, R.anim.common_stay);
    }
}
