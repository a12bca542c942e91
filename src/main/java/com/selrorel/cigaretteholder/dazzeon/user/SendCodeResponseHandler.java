package com.selrorel.cigaretteholder.dazzeon.user;

import com.selrorel.cigaretteholder.dazzeon.common.JsonHelper;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

final class SendCodeResponseHandler extends BaseJsonHttpResponseHandler
{
  final RegisterActivity activity;

  SendCodeResponseHandler(RegisterActivity paramRegisterActivity)
  {
    this.activity = paramRegisterActivity;
  }

  @Override
  protected final Object parseResponse(String paramString, boolean paramBoolean)
  {
    AppUtils.logInfo("parseResponse --> ");
    return null;
  }

  @Override
  public final void onFailure(int paramInt, Header[] paramArrayOfHeader, Throwable paramThrowable, String paramString, Object paramObject)
  {
    JSONObject localJSONObject = (JSONObject)paramObject;
    AppUtils.logInfo("onFailure --> " + paramInt + " // " + paramArrayOfHeader + " // " + paramThrowable + " // " + paramString + " // " + localJSONObject);
    if (this.activity != null)
    {
      this.activity.msgText.setText("连接错误/请求超时，请重试");
      this.activity.dismissLoading();
    }
  }

  @Override
  public final void onSuccess(int paramInt, Header[] paramArrayOfHeader, String paramString, Object paramObject)
  {
    JSONObject localJSONObject = (JSONObject)paramObject;
    AppUtils.logInfo("onSuccess --> " + " // " + localJSONObject);
    if (JsonHelper.getInt(paramString, "ret", 999) == 0)
    {
      AppUtils.saveStringPreference(this.activity, "USER_INFO", "register_tel_number", "86" + this.activity.accountInput.getText().toString().trim(), 0);
      AppUtils.saveStringPreference(this.activity, "USER_INFO", "register_verify_code", JsonHelper.getString(paramString, "info", (String) null), 0);
      RegisterActivity.markSent(this.activity, 1);
      this.activity.time = 60;
      new Thread(new CountdownRunnable(this)).start();
      this.activity.dismissLoading();
      this.activity.nextText.setText("注册");
      this.activity.msgLayout2.setVisibility(0);
      this.activity.msgLayout3.setVisibility(0);
      return;
    }
    if (this.activity != null)
    {
      this.activity.msgText.setText(String.valueOf(JsonHelper.getString(paramString, "errMsg", "请求错误，请稍后再试")));
      this.activity.dismissLoading();
    }
  }
}
