/*
 * Handles the server's reply to a password reset on the recovery screen. On ret 0 it dismisses the
 * loading indicator, shows a toast and a success message, resets SmokingData and closes the screen
 * with a push-out animation. On another ret, or on a network failure, it writes an error into the
 * message view.
 */
package com.selrorel.cigaretteholder.dazzeon.user;

import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import com.selrorel.cigaretteholder.dazzeon.common.JsonHelper;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import org.apache.http.Header;

/*package*/ final class ResetPasswordResponseHandler extends BaseJsonHttpResponseHandler {
    private ForgetActivity activity;
    
    /*package*/ ResetPasswordResponseHandler(final ForgetActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object parseResponse(String content, boolean isFailure) {
        return null;
    }

    @Override
    public void onSuccess(int httpStatusCode, Header[] headers, String content, Object response) {
        AppUtils.logInfo("TEL_FORGET-->" + content);
        // A missing ret reads as 999, so only an explicit 0 succeeds.
        if (JsonHelper.getInt(content, "ret", 999) == 0) {
            activity.dismissLoading();
            
            // Even on success the toast prefers the reply's errMsg and falls back to the common
            // success string only when errMsg is absent.
            Toast.makeText(
                activity,
                JsonHelper.getString(content, "errMsg",
                    activity.getResources().getString(R.string.common_fetchdata_success)),
                Toast.LENGTH_SHORT).show();
            activity.msgView.setText("重设密码成功，正在跳转...");
            
            SmokingData.resetAll();
            
            activity.finish();
            activity.overridePendingTransition(R.anim.common_stay, R.anim.push_buttom_out);
        } else {
            if (activity != null) {
                // The server's errMsg, or the default text, gets the retry suffix appended.
                activity.msgView.setText(JsonHelper.getString(content,
                    "errMsg", "请求错误，请稍后再试") + "，请重试");
                activity.dismissLoading();
            }
        }
    }

    @Override
    public void onFailure(int httpStatusCode, Header[] headers, Throwable error,
            String content, Object response) {
        if (activity != null) {
            activity.msgView.setText("连接错误/请求超时，请重试");
            activity.dismissLoading();
        }
    }

}
