/*
 * Receives the QQ profile after login and copies the nickname and large avatar URL onto the
 * activity's qqUser. It then posts a third-party login to the service with that profile and the
 * openId, token and expiry already held by qqUser. The reply goes to QqLoginResponseHandler, which
 * reaches the activity through the package-private activity field.
 */
package com.selrorel.cigaretteholder.dazzeon.user;

import com.selrorel.cigaretteholder.dazzeon.common.moments.RequestParams;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/*package*/ final class QqLoginListener implements IUiListener {
    final LoginActivity activity;
    
    /*package*/ QqLoginListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {}

    @Override
    public void onComplete(Object response) {
        JSONObject json = (JSONObject) response;
        AppUtils.logInfo("updateUserInfo - json -- >" + json.toString());
        // optString returns an empty string for a missing key, so absent profile fields become
        // empty rather than null.
        activity.qqUser.setNickname(json.optString("nickname"));
        activity.qqUser.setAvatarUrl(json.optString("figureurl_qq_2"));
        AppUtils.getHttpClient(activity)
            .post("https://service.example/ch/thirdparty/qq_login.action",
                RequestParams.buildThirdPartyLoginParams(activity.qqUser.getOpenId(), activity.qqUser.getAccessToken(),
                    activity.qqUser.getExpiresIn(), activity.qqUser.getNickname(), activity.qqUser.getAvatarUrl()),
                    new QqLoginResponseHandler(this));
    }

    @Override
    public void onError(UiError error) {
        
    }

}
