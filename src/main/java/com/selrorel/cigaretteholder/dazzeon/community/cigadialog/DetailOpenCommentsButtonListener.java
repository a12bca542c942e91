package com.selrorel.cigaretteholder.dazzeon.community.cigadialog;

import android.content.Intent;
import android.view.View;

import com.selrorel.cigaretteholder.dazzeon.R;

/**打开评论页点击事件*/
final class DetailOpenCommentsButtonListener implements View.OnClickListener {
    private CigaDialogDetailActivity activity;

    DetailOpenCommentsButtonListener(CigaDialogDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Same as DetailOpenCommentsListener: same "articleUid" extra and same animations. Change both
     * together.
     */
    public final void onClick(View paramView) {
        Intent localIntent = new Intent(this.activity, CigaDialogCommentActivity.class);
        localIntent.putExtra("articleUid", this.activity.articleUid);
        this.activity.startActivity(localIntent);
        this.activity.overridePendingTransition(R.anim.slide_right_in, R.anim.common_stay);
    }
}
