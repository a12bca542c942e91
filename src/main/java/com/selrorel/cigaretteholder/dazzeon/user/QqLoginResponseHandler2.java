package com.selrorel.cigaretteholder.dazzeon.user;

import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.JsonHelper;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import org.apache.http.Header;

final class QqLoginResponseHandler2 extends BaseJsonHttpResponseHandler
{
  private QqLoginListener2 activity;

  QqLoginResponseHandler2(QqLoginListener2 paramQqLoginListener2)
  {
    this.activity = paramQqLoginListener2;
  }

  @Override
  protected final Object parseResponse(String paramString, boolean paramBoolean)
  {
    return null;
  }

  @Override
  public final void onFailure(int paramInt, Header[] paramArrayOfHeader, Throwable paramThrowable, String paramString, Object paramObject)
  {
    AppUtils.logInfo("LOGIN_QQ-->onFailure");
    this.activity.activity.dismissLoading();
    if (this.activity.activity != null)
      Toast.makeText(this.activity.activity, this.activity.activity.getResources().getString(R.string.network_err_timeout), 1000).show();
  }

  @Override
  public final void onSuccess(int paramInt, Header[] paramArrayOfHeader, String paramString, Object paramObject)
  {
    AppUtils.logInfo("LOGIN_QQ-->onSuccess\n" + paramString);
    if (JsonHelper.getInt(paramString, "ret", 999) == 0)
    {
      RegisterActivity.saveLoginResult(this.activity.activity, paramString);
      return;
    }
    this.activity.activity.dismissLoading();
    Toast.makeText(this.activity.activity, this.activity.activity.getResources().getString(R.string.common_fetchdata_error), 1000).show();
  }
}
