/*
 * Handles the reply to a request that sends a registration verification code, updating the
 * RegisterActivity it holds. On success it saves the phone number and the returned code in the
 * USER_INFO preferences, starts a 60-second countdown on a new thread and shows the registration
 * fields. On any error it writes a message to msgText and hides the loading indicator.
 */
package com.selrorel.cigaretteholder.dazzeon.user;

import android.content.Context;
import android.view.View;

import com.selrorel.cigaretteholder.dazzeon.common.JsonHelper;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

final class SendCodeResponseHandler extends BaseJsonHttpResponseHandler
{
  final RegisterActivity activity;

  SendCodeResponseHandler(RegisterActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Returns null, so both callbacks get no parsed JSON object and read their fields from the raw
   * content string instead.
   */
  @Override
  protected final Object parseResponse(String content, boolean isFailure)
  {
    AppUtils.logInfo("parseResponse --> ");
    return null;
  }

  @Override
  public final void onFailure(int statusCode, Header[] headers, Throwable error, String content, Object response)
  {
    JSONObject json = (JSONObject)response;
    AppUtils.logInfo("onFailure --> " + statusCode + " // " + headers + " // " + error + " // " + content + " // " + json);
    if (this.activity != null)
    {
      this.activity.msgText.setText("连接错误/请求超时，请重试");
      this.activity.dismissLoading();
    }
  }

  @Override
  public final void onSuccess(int statusCode, Header[] headers, String content, Object response)
  {
    JSONObject json = (JSONObject)response;
    AppUtils.logInfo("onSuccess --> " + " // " + json);
    // A missing or unreadable ret falls back to 999, so only an explicit ret of 0 counts as
    // success.
    if (JsonHelper.getInt(content, "ret", 999) == 0)
    {
      // The input is trimmed and prefixed with 86, so an entry of " 12345 " is stored as 8612345.
      AppUtils.saveStringPreference(this.activity, "USER_INFO", "register_tel_number", "86" + this.activity.accountInput.getText().toString().trim(), Context.MODE_PRIVATE);
      AppUtils.saveStringPreference(this.activity, "USER_INFO", "register_verify_code", JsonHelper.getString(content, "info", null), Context.MODE_PRIVATE);
      RegisterActivity.markSent(this.activity, 1);
      this.activity.time = 60;
      new Thread(new CountdownRunnable(this)).start();
      this.activity.dismissLoading();
      this.activity.nextText.setText("注册");
      this.activity.msgLayout2.setVisibility(View.VISIBLE);
      this.activity.msgLayout3.setVisibility(View.VISIBLE);
      return;
    }
    if (this.activity != null)
    {
      // If errMsg is absent, the generic retry message is shown instead.
      this.activity.msgText.setText(String.valueOf(JsonHelper.getString(content, "errMsg", "请求错误，请稍后再试")));
      this.activity.dismissLoading();
    }
  }
}
