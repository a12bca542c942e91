/*
 * Handles the server's reply to the QQ login posted by RegisterQqLoginListener. A ret of 0 passes
 * the raw reply to RegisterActivity.saveLoginResult; any other reply, or a transport failure,
 * hides the loading indicator and shows an error toast.
 */
package com.selrorel.cigaretteholder.dazzeon.user;

import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.JsonHelper;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import org.apache.http.Header;

final class RegisterQqLoginResponseHandler extends BaseJsonHttpResponseHandler
{
  private RegisterQqLoginListener loginListener;

  RegisterQqLoginResponseHandler(RegisterQqLoginListener loginListener)
  {
    this.loginListener = loginListener;
  }

  /**
   * Returning null means nothing is parsed: both callbacks read the raw content string, and their
   * response argument is always null.
   */
  @Override
  protected final Object parseResponse(String content, boolean isFailure)
  {
    return null;
  }

  @Override
  public final void onFailure(int statusCode, Header[] headers, Throwable error, String content, Object response)
  {
    AppUtils.logInfo("LOGIN_QQ-->onFailure");
    this.loginListener.activity.dismissLoading();
    if (this.loginListener.activity != null)
      Toast.makeText(this.loginListener.activity, this.loginListener.activity.getResources().getString(R.string.network_err_timeout), 1000).show();
  }

  @Override
  public final void onSuccess(int statusCode, Header[] headers, String content, Object response)
  {
    AppUtils.logInfo("LOGIN_QQ-->onSuccess\n" + content);
    // 999 is the default handed to JsonHelper.getInt; only a ret of exactly 0 counts as success.
    if (JsonHelper.getInt(content, "ret", 999) == 0)
    {
      // The loading indicator is not dismissed on this path.
      RegisterActivity.saveLoginResult(this.loginListener.activity, content);
      return;
    }
    this.loginListener.activity.dismissLoading();
    Toast.makeText(this.loginListener.activity, this.loginListener.activity.getResources().getString(R.string.common_fetchdata_error), 1000).show();
  }
}
