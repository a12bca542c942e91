/*
 * Receives the Weibo user profile response and parses it into a User. It forwards the user's id,
 * name and HD avatar, together with the activity's Weibo token, to SyncApi.loginWeibo, whose
 * result arrives at WeiboLoginCallback. Weibo errors are parsed into an ErrorInfo and shown as a
 * long toast.
 */
package com.selrorel.cigaretteholder.dazzeon.user;

import android.text.TextUtils;
import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.common.moments.SyncApi;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;
import com.sina.weibo.sdk.openapi.models.User;

/*package*/ final class WeiboUserInfoListener implements RequestListener {
    /*package*/ LoginActivity activity;

    /*package*/ WeiboUserInfoListener(LoginActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onComplete(String response) {
        // 调用 User#parse 将JSON串解析成User对象
        if (!TextUtils.isEmpty(response)) {
            User user = User.parse(response);
            if (user != null) {
                AppUtils.logInfo("获取User信息成功，用户昵称：" + user.screen_name);
                AppUtils.logInfo("" + user.idstr);
                AppUtils.logInfo("" + user.avatar_hd);
                AppUtils.logInfo("" + activity.weiboToken.getExpiresTime());
                // The expiry time is divided by 1000, turned into text and parsed as an int; for
                // example, 7200000 becomes 7200, while a quotient beyond the int range would throw
                // NumberFormatException.
                SyncApi.loginWeibo(activity, user.idstr, user.screen_name, user.avatar_hd, activity.weiboToken.getToken(),
                    Integer.parseInt("" + activity.weiboToken.getExpiresTime() / 1000), new WeiboLoginCallback(this));
            } else {
                AppUtils.logInfo(response);
            }
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        AppUtils.logInfo(e.getMessage());
        ErrorInfo info = ErrorInfo.parse(e.getMessage());
        Toast.makeText(activity, info.toString(), Toast.LENGTH_LONG).show();
    }

}
