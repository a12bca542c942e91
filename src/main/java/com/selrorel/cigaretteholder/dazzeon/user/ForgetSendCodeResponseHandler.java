/*
 * Handles the server's reply to a verification-code request for the recovery screen. On ret 0 it
 * stores the number and the code in the USER_INFO preferences, moves the activity to state 1,
 * starts a 60-second ForgetCountdownRunnable and reveals the reset fields. On any other ret it
 * shows the server's errMsg or a default text. A network failure shows a connection error, and
 * every outcome dismisses the loading indicator.
 */
package com.selrorel.cigaretteholder.dazzeon.user;

import android.content.Context;
import android.view.View;

import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import com.selrorel.cigaretteholder.dazzeon.common.JsonHelper;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

// 验证码发送返回处理器
/*package*/ final class ForgetSendCodeResponseHandler extends BaseJsonHttpResponseHandler {
    /*package*/ final ForgetActivity activity;
    
    /*package*/ ForgetSendCodeResponseHandler(final ForgetActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object parseResponse(String content, boolean isFailure) {
        AppUtils.logInfo("parseResponse --> " + content);
        // Returning null leaves the response argument null in onSuccess and onFailure, so the log
        // prints null and every field is read from the raw content string.
        return null;
    }

    @Override
    public void onSuccess(int httpStatusCode, Header[] headers, String content, Object response) {
        AppUtils.logInfo("onSuccess --> " + content + " // " + ((null == response) ? response : ((JSONObject) response).toString()));
        // A missing ret reads as 999, so only an explicit ret of 0 counts as success.
        if (JsonHelper.getInt(content, "ret", 999) == 0) {
            // 验证码成功获得
            AppUtils.saveStringPreference(activity, "USER_INFO", "register_tel_number", "86" + activity.accountEdit.getText().toString().trim(), Context.MODE_PRIVATE);
            AppUtils.saveStringPreference(activity, "USER_INFO", "register_verify_code", JsonHelper.getString(content, "info", null), Context.MODE_PRIVATE);
            
            // Must come before the thread starts, because the countdown loop runs only while state
            // is 1; started in state 0 it would exit at once.
            ForgetActivity.setState(activity, 1);
            
            // Reset before the thread starts, because a leftover value below zero would end the
            // loop before its first tick.
            activity.countdown = 60;
            new Thread(new ForgetCountdownRunnable(this))
                .start();
            activity.dismissLoading();

            activity.nextButton.setText("确认修改");
            activity.msgLayout2.setVisibility(View.VISIBLE);
            activity.msgLayout3.setVisibility(View.VISIBLE);
        } else {
            if (activity != null) {
                activity.msgView.setText(String.valueOf(JsonHelper.getString(content,
                    "errMsg", "请求错误，请稍后再试")));
                activity.dismissLoading();
            }
        }
    }
    
    @Override
    public void onFailure(int httpStatusCode, Header[] headers, Throwable error,
            String content, Object response) {
        AppUtils.logInfo("onFailure --> " + httpStatusCode + " // " + headers + " // " + error + " // " + content  + " // " + response);
        if (activity != null) {
            activity.msgView.setText("连接错误/请求超时，请重试");
            activity.dismissLoading();
        }
    }

}
