/*
 * Click listener for the comment screen: it finishes the activity it was given, then sets no enter
 * animation and slide_right_out as the exit animation, the same as that screen's back key.
 */
package com.selrorel.cigaretteholder.dazzeon.community.cigadialog;

import android.view.View;

import com.selrorel.cigaretteholder.dazzeon.R;

final class BackClickListener implements View.OnClickListener {

    private CigaDialogCommentActivity activity;

    BackClickListener(CigaDialogCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(0, R.anim.slide_right_out);
    }
}
