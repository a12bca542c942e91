package com.selrorel.cigaretteholder.dazzeon.user;

final class CountdownRunnable implements Runnable {
    private SendCodeResponseHandler host;

    CountdownRunnable(SendCodeResponseHandler host) {
        this.host = host;
    }

    @Override
    public final void run() {
        while (host.activity.countdownSeconds >= 0 && host.activity.codeSent == 1) {
            try {
                host.activity.handler.post(host.activity.countdownTask);
                Thread.sleep(1000);
                host.activity.countdownSeconds--;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
