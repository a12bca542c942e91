/*
 * Handles the JSON reply to an image upload and reports it to an UploadCallback. The whole body is
 * logged, its ret field decides the outcome, and on success the server's info string is handed on.
 * Transport errors skip parsing and go straight to onFailure.
 */
package com.selrorel.cigaretteholder.dazzeon.common.moments;

import android.content.Context;

import com.selrorel.cigaretteholder.dazzeon.common.JsonHelper;
import com.selrorel.cigaretteholder.dazzeon.R;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;

import org.apache.http.Header;

final class FileUploadHandler extends BaseJsonHttpResponseHandler
{
  private final UploadCallback callback;
  private final Context context;

  FileUploadHandler(UploadCallback callback, Context context)
  {
    this.callback = callback;
    this.context = context;
  }

  /**
   * Returning null means the parsed response passed to onSuccess is always null, so the body
   * string is read with JsonHelper instead.
   */
  @Override
  protected final Object parseResponse(String responseBody, boolean isFailure)
  {
    return null;
  }

  @Override
  public final void onSuccess(int statusCode, Header[] headers, String responseBody, Object response)
  {
    AppUtils.logInfo("COMMON_FILE_UPLOAD>>>onSuccess>>>" + responseBody);
    if (this.callback != null)
    {
      JsonHelper.getString(responseBody, "errMsg", this.context.getResources().getString(R.string.common_fetchdata_error));
      // Only ret 0 counts as success; any other value, including the 999 fallback, reports
      // failure. Success passes the info string, with null as its fallback.
      if (JsonHelper.getInt(responseBody, "ret", 999) == 0)
        this.callback.onSuccess(JsonHelper.getString(responseBody,"info",null));
      else
        this.callback.onFailure();
    }
  }

  @Override
  public final void onFailure(int statusCode, Header[] headers, Throwable error, String responseBody, Object errorResponse)
  {
    AppUtils.logInfo("COMMON_FILE_UPLOAD>>>onFailure>>>" + responseBody);
    if (this.callback != null)
      this.callback.onFailure();
  }
}
