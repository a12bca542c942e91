/*
 * Handles the server's reply to an account login. On ret 0 it records the account with an 86
 * prefix and an empty password in the USER_INFO preferences, then passes the raw reply to
 * LoginActivity.saveLoginResult. On any other ret, or on a network failure, it dismisses the
 * loading indicator, shows a toast and sets the login button's tag back to 1.
 */
package com.selrorel.cigaretteholder.dazzeon.user;

import android.content.Context;
import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import com.selrorel.cigaretteholder.dazzeon.common.JsonHelper;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/*package*/ final class LoginResponseHandler extends BaseJsonHttpResponseHandler {
    private LoginActivity activity;
    
    /*package*/ LoginResponseHandler(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object parseResponse(String content, boolean isFailure) {
        return null;
    }

    @Override
    public void onSuccess(int httpStatusCode, Header[] headers, String content, Object response) {
        AppUtils.logInfo("LOGIN --> " + content + " // " + ((null == response) ? response : ((JSONObject) response).toString()));
        // A missing ret reads as 999, so only ret 0 is a success.
        if (JsonHelper.getInt(content, "ret", 999) == 0) {
            // 保存本地登录记录 (the password is not kept on the device)
            AppUtils.saveStringPreference(activity, "USER_INFO", "login_account", "86" + activity.account.trim(), Context.MODE_PRIVATE);
            // The password preference is overwritten with an empty string, so each successful
            // login clears any earlier stored value.
            AppUtils.saveStringPreference(activity, "USER_INFO", "login_pwd", "", Context.MODE_PRIVATE);
            
            LoginActivity.saveLoginResult(activity, content);
        } else {
            activity.loginButton.setTag(Integer.valueOf(1));
            activity.dismissLoading();
            // The toast shows the server's errMsg and falls back to the common fetch-error string
            // when the reply has none.
            Toast.makeText(
                activity,
                JsonHelper.getString(content, "errMsg",
                    activity.getResources().getString(R.string.common_fetchdata_error)),
                1000).show();
        }
    }

    @Override
    public void onFailure(int httpStatusCode, Header[] headers, Throwable error,
            String content, Object response) {
        if (activity != null) {
            Toast.makeText(activity, activity.getResources()
                .getString(R.string.network_err_timeout), 1000).show();
            activity.dismissLoading();
            activity.loginButton.setTag(Integer.valueOf(1));
        }
    }

}
