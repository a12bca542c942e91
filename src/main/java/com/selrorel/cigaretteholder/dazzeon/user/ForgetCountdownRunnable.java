/*
 * Counts down on a background thread once a verification code is sent: each second it posts the
 * activity's countdownTask to the activity's handler and lowers the shared countdown field.
 */
package com.selrorel.cigaretteholder.dazzeon.user;

/*package*/ final class ForgetCountdownRunnable implements Runnable {
    private ForgetSendCodeResponseHandler sendCodeHandler;
    
    /*package*/ ForgetCountdownRunnable(ForgetSendCodeResponseHandler sendCodeHandler) {
        this.sendCodeHandler = sendCodeHandler;
    }

    @Override
    public void run() {
        // Stops once the count drops below zero or the activity leaves state 1; starting from 60
        // it posts 61 times, for 60 down to 0.
        while (sendCodeHandler.activity.countdown >= 0
                && 1 == sendCodeHandler.activity.state) {
            try {
                sendCodeHandler.activity.handler.post(sendCodeHandler.activity.countdownTask);
                // An interruption jumps to the catch before the decrement, so the loop posts the
                // same count again.
                Thread.sleep(1000);
                --sendCodeHandler.activity.countdown;
            } catch (InterruptedException e) {
                // loop 重试.
                e.printStackTrace();
            }
        }
    }
    
}
