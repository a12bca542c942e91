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
    protected final Object parseResponse(String s, boolean z) {
        return null;
    }

    @Override
    public final void onSuccess(int i, Header[] headers, String s, Object extra) {
        AppUtils.logInfo("TEL_REGISTER-->" + s);
        if (0 == JsonHelper.getInt(s, "ret", 999)) {
            activity.dismissLoading();

            Toast.makeText(activity, JsonHelper.getString(s, "errMsg", activity.getResources().getString(R.string.common_fetchdata_error)), 0).show();
            SmokingData.resetAll();
            UserInfo userInfo = SmokingData.getUserInfo();
            userInfo.setAccount("86" + activity.phone);
            SmokingData.getUserInfo();
            userInfo = SmokingData.getUserInfo();
            userInfo.setToken(JsonHelper.getString(s, "token", (String) null));
            SmokingData.getUserInfo().setLoginStatus(1);
            userInfo = SmokingData.getUserInfo();
            userInfo.setUuid(JsonHelper.getString(JsonHelper.getJSONObject(s, "info", (JSONObject) null), "uuid", "-1"));
            SmokingData.saveUserInfo();
            activity.setResult(1002);
            activity.finish();
            activity.overridePendingTransition(R.anim.common_stay, R.anim.push_buttom_out);
        } else if (activity != null) {
            activity.msgText.setText(JsonHelper.getString(s, "errMsg", "请求错误，请稍后再试") + "");
            activity.dismissLoading();
        }
    }

    @Override
    public final void onFailure(int i, Header[] headers, Throwable throwable, String s, Object extra) {
        if (activity != null) {
            activity.msgText.setText("连接错误/请求超时，请重试");
            activity.dismissLoading();
        }
    }
}
