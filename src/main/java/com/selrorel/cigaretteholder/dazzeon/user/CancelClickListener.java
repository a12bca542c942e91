/*
 * Closes RegisterActivity with result code 1003 and a slide-down exit animation. The transition
 * override follows finish so that it applies to this exit.
 */
package com.selrorel.cigaretteholder.dazzeon.user;

import android.view.View;

import com.selrorel.cigaretteholder.dazzeon.R;

final class CancelClickListener implements View.OnClickListener {
    private RegisterActivity activity;

    CancelClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.setResult(1003);
        activity.finish();
        activity.overridePendingTransition(R.anim.common_stay, R.anim.push_buttom_out);
    }
}
