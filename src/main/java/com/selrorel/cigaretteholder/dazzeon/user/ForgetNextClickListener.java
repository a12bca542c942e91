/*
 * Drives the recovery screen's main button from the activity's state: state 0 requests a
 * verification code, and state 1 submits the password reset.
 */
package com.selrorel.cigaretteholder.dazzeon.user;

import android.view.View;

/*package*/ final class ForgetNextClickListener implements View.OnClickListener {
    private ForgetActivity activity;
    
    /*package*/ ForgetNextClickListener(ForgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View button) {
        switch (activity.state) {
        case 0: {
            activity.showMessage("", 5000);
            // 请求获得验证码
            ForgetActivity.sendVerifyCode(activity);
        }
        return;
        case 1: {
            activity.showMessage("", 5000);
            // 请求重设密码
            ForgetActivity.resetPassword(activity);
        }
        return;
        }

        // Both handled states return before this line, so only some other state value dismisses
        // the loading here.
        activity.dismissLoading();

    }

}
