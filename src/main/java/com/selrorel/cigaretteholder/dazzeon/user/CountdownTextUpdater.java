/*
 * Sets the resend text from the activity's time field. At 0 it shows the "not received?" prompt
 * and reveals its hint. Otherwise it shows the seconds left; for example, time 42 gives "验证码 42s
 * 后可重发".
 */
package com.selrorel.cigaretteholder.dazzeon.user;

import android.view.View;

final class CountdownTextUpdater implements Runnable {
    private RegisterActivity activity;

    CountdownTextUpdater(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.time == 0) {
            activity.msgText.setText("验证码未收到？");
            activity.msgHintText.setVisibility(View.VISIBLE);
        } else {
            activity.msgText.setText("验证码" + " " + activity.time + "s" + " 后可重发");
        }
    }
}
