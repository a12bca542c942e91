/*
 * Receives the outcome of a Weibo OAuth sign-in for a LoginActivity and writes the results back
 * into that activity's fields. A valid token is saved and then used to build a UsersAPI that looks
 * up the signed-in user's profile. The reply to that lookup goes to the activity's
 * weiboRequestListener. Cancellation, exceptions and invalid tokens each end with a toast.
 */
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

  WeiboLoginListener(LoginActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onCancel()
  {
    Toast.makeText(this.activity, R.string.login_weibo_auth_canceled, Toast.LENGTH_LONG).show();
  }

  @Override
  public final void onComplete(Bundle values)
  {
    AppUtils.logInfo("WeiboAuthListener.onComplete");
    // The token is parsed from the callback bundle and stored on the activity before it is
    // checked, so the field is replaced even when sign-in fails.
    this.activity.weiboToken = Oauth2AccessToken.parseAccessToken(values);
    this.activity.weiboToken.getPhoneNum();
    if (this.activity.weiboToken.isSessionValid())
    {
      AccessTokenKeeper.writeAccessToken(this.activity, this.activity.weiboToken);
      Toast.makeText(this.activity, R.string.login_weibo_auth_success, Toast.LENGTH_SHORT).show();
      this.activity.weiboUsersApi = new UsersAPI(this.activity, "YOUR_WEIBO_APP_KEY", this.activity.weiboToken);
      // Long.parseLong throws NumberFormatException if the uid is not a decimal number.
      long uid = Long.parseLong(this.activity.weiboToken.getUid());
      this.activity.weiboUsersApi.show(uid, this.activity.weiboRequestListener);
      return;
    }
    String code = values.getString("code");
    String message = this.activity.getString(R.string.login_weibo_auth_failed);
    // The longer message goes only to the log; the toast always shows the plain failure string.
    if (!TextUtils.isEmpty(code))
      message = new StringBuilder(String.valueOf(message)).append("\nObtained the code").toString();
    AppUtils.logInfo(message);
    Toast.makeText(this.activity, R.string.login_weibo_auth_failed, Toast.LENGTH_LONG).show();
  }

  @Override
  public final void onWeiboException(WeiboException e)
  {
    AppUtils.logInfo("Auth exception : " + e.getMessage());
    // An exception shows the same toast as a user cancellation.
    Toast.makeText(this.activity, R.string.login_weibo_auth_canceled, Toast.LENGTH_LONG).show();
  }
}
