/*
 * Handles the server's reply to the final registration submission. On ret 0 it resets SmokingData
 * and fills its user info with the account, the token, login status 1 and the uuid from the reply.
 * It saves that info, then closes the screen according to the intent's type extra. On another ret
 * it shows the server's errMsg, and a network failure only dismisses the loading indicator.
 */
package com.selrorel.cigaretteholder.dazzeon.user;

import android.content.Intent;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.main.MainActivity;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import com.selrorel.cigaretteholder.dazzeon.common.JsonHelper;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**最后提交资料处理器*/
/*package*/ final class RegisterByAccountResponseHandler extends BaseJsonHttpResponseHandler {
    private RegisterByAccountActivity activity;
    
    /*package*/ RegisterByAccountResponseHandler(final RegisterByAccountActivity activity) {
        this.activity = activity;
    }
    
    @Override
    protected Object parseResponse(String content, boolean isFailure) {
        AppUtils.logInfo("UPDATE_USER_INFO-->parseResponse");
        return null;
    }
    
    @Override
    public void onSuccess(int statusCode, Header[] headers, String content, Object response) {
        AppUtils.logInfo("UPDATE_SMOKE_INFO-->onSuccess\n" + content + "//" + (null == response ? "" : ((JSONObject) response).toString()));
        if (JsonHelper.getInt(content, "ret", 999) == 0) {
            activity.dismissLoading();
            activity.msgText.setText("Register successfully.");

            // Runs before the new account, token, status and uuid are set and saved; moved after
            // them, it would act on the fresh values.
            SmokingData.resetAll();
            // 设置用户账号信息
            SmokingData.getUserInfo().setAccount(activity.account);

            // 用户已登录/注册，设置OAuth信息
            SmokingData.getUserInfo();
            SmokingData.getUserInfo().setToken(JsonHelper.getString(content, "token", null));

            SmokingData.getUserInfo().setLoginStatus(1);
            // The uuid is read from the nested info object and falls back to "-1" when it is
            // absent.
            SmokingData.getUserInfo().setUuid(JsonHelper.getString(JsonHelper.getJSONObject(content, "info", null), "uuid", "-1"));
            SmokingData.saveUserInfo();

            // type defaults to 1. Type 1 returns result code 1002 to the caller and slides down,
            // type 2 opens MainActivity and slides sideways, and any other value leaves this
            // screen open.
            switch(activity.getIntent().getIntExtra("type", 1)) {
            case 1: {
                activity.setResult(1002);
                activity.finish();
                activity.overridePendingTransition(R.anim.common_stay, R.anim.push_buttom_out);
            }
            break;
            case 2: {
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
                activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
            break;
            }

        } else {
            if (activity != null) {
                activity.msgText.setText(""
                    + JsonHelper.getString(content, "errMsg", activity.getResources()
                        .getString(R.string.common_fetchdata_error)));
                activity.dismissLoading();
            }
        }
    }
    
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, String content, Object response) {
        AppUtils.logInfo("UPDATE_USER_INFO-->onFailure");
        // No message is set here, so the message text keeps whatever it showed before.
        activity.dismissLoading();
    }

}
