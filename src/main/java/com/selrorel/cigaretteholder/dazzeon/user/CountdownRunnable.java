/*
 * Background countdown for resending the verification code. Once a second it posts the activity's
 * mRunnable to its handler to refresh the UI, then lowers time. It stops when time drops below
 * zero or sent is no longer 1.
 */
package com.selrorel.cigaretteholder.dazzeon.user;

final class CountdownRunnable implements Runnable {
    private SendCodeResponseHandler host;

    CountdownRunnable(SendCodeResponseHandler host) {
        this.host = host;
    }

    @Override
    public final void run() {
        while (host.activity.time >= 0 && host.activity.sent == 1) {
            try {
                host.activity.handler.post(host.activity.mRunnable);
                Thread.sleep(1000);
                host.activity.time--;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
