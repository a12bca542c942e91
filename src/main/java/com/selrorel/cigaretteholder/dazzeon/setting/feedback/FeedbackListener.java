/*
 * Callback that receives a numeric result code and a message once a settings request completes.
 */
package com.selrorel.cigaretteholder.dazzeon.setting.feedback;

public interface FeedbackListener {

    public void onResult(int code, String data);

}
