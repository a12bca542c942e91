/*
 * Drives the register button from the activity's sent flag. At 0 it requests an SMS code, and at 1
 * it submits the registration using that code. Any other value only hides the loading indicator
 * and sends nothing. Both request paths first show a message with empty text for 5000.
 */
package com.selrorel.cigaretteholder.dazzeon.user;

import android.view.View;

/**
 * 继续，获取短信验证码或者注册完善信息
 */
final class NextStepClickListener implements View.OnClickListener {
    private RegisterActivity activity;

    NextStepClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (activity.sent) {
            case 0:
                activity.showMessage("", 5000);
                RegisterActivity.requestVerifyCode(activity);
                break;

            case 1:
                activity.showMessage("", 5000);
                RegisterActivity.registerByTel(activity);
                break;

            default:
                activity.dismissLoading();
                break;
        }
    }
}
