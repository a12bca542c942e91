/*
 * Click handler that hides the activity's message hint, then asks RegisterActivity to request a
 * verification code for that same activity.
 */
package com.selrorel.cigaretteholder.dazzeon.user;

import android.view.View;

final class SendCodeClickListener implements View.OnClickListener {
    /**
     * The owning screen whose hint view and static request method each click uses.
     */
    private RegisterActivity activity;

    SendCodeClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.msgHintText.setVisibility(View.GONE);
        activity.showMessage("", 5000);
        RegisterActivity.requestVerifyCode(activity);
    }
}
