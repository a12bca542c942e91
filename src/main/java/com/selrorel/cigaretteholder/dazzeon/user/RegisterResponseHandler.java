/*
 * Handles the phone-registration reply. On ret 0 it resets local data, stores the new account,
 * token and uuid, marks the user logged in, saves, and closes RegisterActivity with result 1002.
 * Any other ret shows the server message in msgText. Transport failures show a connection-error
 * text. The raw string is parsed with JsonHelper because parseResponse returns null.
 */
package com.selrorel.cigaretteholder.dazzeon.user;

import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.common.data.UserInfo;
import com.selrorel.cigaretteholder.dazzeon.common.JsonHelper;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;

import org.apache.http.Header;
import org.json.JSONObject;

final class RegisterResponseHandler extends BaseJsonHttpResponseHandler {
    private RegisterActivity activity;

    RegisterResponseHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object parseResponse(String content, boolean isFailure) {
        return null;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String content, Object extra) {
        AppUtils.logInfo("TEL_REGISTER-->" + content);
        if (0 == JsonHelper.getInt(content, "ret", 999)) {
            activity.dismissLoading();

            Toast.makeText(activity, JsonHelper.getString(content, "errMsg", activity.getResources().getString(R.string.common_fetchdata_error)), Toast.LENGTH_SHORT).show();
            // The reset comes first. The account, token, login status and uuid are then set on
            // whatever getUserInfo returns after it.
            SmokingData.resetAll();
            UserInfo userInfo = SmokingData.getUserInfo();
            // The account is stored as 86 plus the typed phone; for example, 13800000000 becomes
            // 8613800000000.
            userInfo.setAccount("86" + activity.phone);
            SmokingData.getUserInfo();
            userInfo = SmokingData.getUserInfo();
            userInfo.setToken(JsonHelper.getString(content, "token", null));
            SmokingData.getUserInfo().setLoginStatus(1);
            userInfo = SmokingData.getUserInfo();
            // uuid is read from the nested info object, and "-1" is stored when info has no uuid.
            userInfo.setUuid(JsonHelper.getString(JsonHelper.getJSONObject(content, "info", null), "uuid", "-1"));
            SmokingData.saveUserInfo();
            // setResult must come before finish for 1002 to reach the caller; the user info is
            // saved before either.
            activity.setResult(1002);
            activity.finish();
            activity.overridePendingTransition(R.anim.common_stay, R.anim.push_buttom_out);
        } else if (activity != null) {
            activity.msgText.setText(JsonHelper.getString(content, "errMsg", "请求错误，请稍后再试") + "");
            activity.dismissLoading();
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, Throwable throwable, String content, Object extra) {
        if (activity != null) {
            activity.msgText.setText("连接错误/请求超时，请重试");
            activity.dismissLoading();
        }
    }
}
