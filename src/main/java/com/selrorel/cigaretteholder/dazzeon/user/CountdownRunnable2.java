package com.selrorel.cigaretteholder.dazzeon.user;

/*package*/ final class CountdownRunnable2 implements Runnable {
    private ForgetSendCodeResponseHandler sendCodeHandler;
    
    /*package*/ CountdownRunnable2(ForgetSendCodeResponseHandler sendCodeHandler) {
        this.sendCodeHandler = sendCodeHandler;
    }

    @Override
    public void run() {
        while (sendCodeHandler.activity.countdown >= 0
                && 1 == sendCodeHandler.activity.state) {
            try {
                sendCodeHandler.activity.handler.post(sendCodeHandler.activity.countdownTask);
                Thread.sleep(1000);
                --sendCodeHandler.activity.countdown;
            } catch (InterruptedException e) {
                // loop 重试.
                e.printStackTrace();
            }
        }
    }
    
}
