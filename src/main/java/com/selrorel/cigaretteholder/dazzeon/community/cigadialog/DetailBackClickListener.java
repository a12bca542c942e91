/*
 * Back button handler for the detail page; it finishes the activity with a slide_right_out exit
 * animation and no enter animation.
 */
package com.selrorel.cigaretteholder.dazzeon.community.cigadialog;

import android.view.View;

import com.selrorel.cigaretteholder.dazzeon.R;

/**返回键点击事件*/
final class DetailBackClickListener implements View.OnClickListener {
    private CigaDialogDetailActivity activity;

    DetailBackClickListener(CigaDialogDetailActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        this.activity.finish();
        // Called right after finish so that the transition applies to this close.
        this.activity.overridePendingTransition(0, R.anim.slide_right_out);
    }
}
