/*
 * Redraws ForgetActivity's resend hint from activity.countdown: at 0 it shows the not-received
 * prompt and reveals msgView2, otherwise the seconds left.
 */
package com.selrorel.cigaretteholder.dazzeon.user;

import android.view.View;

/*package*/ final class ForgetCountdownTextUpdater implements Runnable {
    private ForgetActivity activity;
    
    /*package*/ ForgetCountdownTextUpdater(ForgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Only exactly 0 takes this branch; any other value, negative included, is shown as
        // seconds.
        if (0 == activity.countdown) {
            activity.msgView.setText("验证码未收到？");
            activity.msgView2.setVisibility(View.VISIBLE);
        } else {
            activity.msgView.setText("验证码 " + activity.countdown + "s 后可重发");
        }
    }

}
