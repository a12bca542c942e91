/*
 * Handles the server's reply to the QQ third-party login posted by QqLoginListener, reaching the
 * activity through that listener. On ret 0 the raw reply goes to LoginActivity.saveLoginResult. On
 * another ret, or on a network failure, the loading indicator is dismissed and a toast is shown.
 */
package com.selrorel.cigaretteholder.dazzeon.user;

import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import com.selrorel.cigaretteholder.dazzeon.common.JsonHelper;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import org.apache.http.Header;

/*package*/ final class QqLoginResponseHandler extends BaseJsonHttpResponseHandler {
    private QqLoginListener loginListener;
    
    /*package*/ QqLoginResponseHandler(QqLoginListener qqListener) {
        this.loginListener = qqListener;
    }

    @Override
    protected Object parseResponse(String content, boolean isFailure) {
        // Returning null leaves the response argument null, so ret and the other fields come from
        // the content string.
        return null;
    }

    @Override
    public void onSuccess(int httpStatusCode, Header[] headers, String content, Object response) {
        AppUtils.logInfo("LOGIN_QQ-->onSuccess\n" + content);
        // A missing ret reads as 999, so only an explicit 0 succeeds.
        if (JsonHelper.getInt(content, "ret", 999) == 0) {
            LoginActivity.saveLoginResult(loginListener.activity, content);
        } else {
            // The rejection toast uses the generic fetch-error string, not the server's errMsg.
            loginListener.activity.dismissLoading();
            Toast.makeText(
                loginListener.activity,
                loginListener.activity.getResources()
                    .getString(R.string.common_fetchdata_error),
                1000).show();
        }
    }

    @Override
    public void onFailure(int httpStatusCode, Header[] headers, Throwable error,
            String content, Object response) {
        AppUtils.logInfo("LOGIN_QQ-->onFailure");
        loginListener.activity.dismissLoading();
        if (loginListener.activity != null) {
            Toast.makeText(loginListener.activity, loginListener.activity.getResources()
                .getString(R.string.network_err_timeout), 1000)
                .show();
        }
    }

}
