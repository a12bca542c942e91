package com.selrorel.cigaretteholder.dazzeon.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import com.sina.weibo.sdk.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.openapi.UsersAPI;

final class WeiboLoginListener implements WeiboAuthListener
{
  private LoginActivity activity;

  WeiboLoginListener(LoginActivity paramLoginActivity)
  {
    this.activity = paramLoginActivity;
  }

  @Override
  public final void onCancel()
  {
    Toast.makeText(this.activity, R.string.login_weibo_auth_canceled, 1).show();
  }

  @Override
  public final void onComplete(Bundle paramBundle)
  {
    AppUtils.logInfo("WeiboAuthListener.onComplete");
    this.activity.weiboToken = Oauth2AccessToken.parseAccessToken(paramBundle);
    this.activity.weiboToken.getPhoneNum();
    if (this.activity.weiboToken.isSessionValid())
    {
      AccessTokenKeeper.writeAccessToken(this.activity, this.activity.weiboToken);
      Toast.makeText(this.activity, R.string.login_weibo_auth_success, 0).show();
      this.activity.weiboUsersApi = new UsersAPI(this.activity, "YOUR_WEIBO_APP_KEY", this.activity.weiboToken);
      long l = Long.parseLong(this.activity.weiboToken.getUid());
      this.activity.weiboUsersApi.show(l, this.activity.weiboRequestListener);
      return;
    }
    String str1 = paramBundle.getString("code");
    String str2 = this.activity.getString(R.string.login_weibo_auth_failed);
    if (!TextUtils.isEmpty(str1))
      str2 = new StringBuilder(String.valueOf(str2)).append("\nObtained the code").toString();
    AppUtils.logInfo(str2);
    Toast.makeText(this.activity, R.string.login_weibo_auth_failed, 1).show();
  }

  @Override
  public final void onWeiboException(WeiboException paramWeiboException)
  {
    AppUtils.logInfo("Auth exception : " + paramWeiboException.getMessage());
    Toast.makeText(this.activity, R.string.login_weibo_auth_canceled, 1).show();
  }
}
