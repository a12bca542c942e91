/*
 * Asks for a new verification code: hides the second message view, calls showMessage with empty
 * text and 5000, then sends the code request again.
 */
package com.selrorel.cigaretteholder.dazzeon.user;

import android.view.View;

/*package*/ final class ForgetResendClickListener implements View.OnClickListener {
    private ForgetActivity activity;
    
    /*package*/ ForgetResendClickListener(ForgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View button) {
        activity.msgView2.setVisibility(View.GONE);
        activity.showMessage("", 5000);
        // 重发验证码
        ForgetActivity.sendVerifyCode(activity);
    }

}
