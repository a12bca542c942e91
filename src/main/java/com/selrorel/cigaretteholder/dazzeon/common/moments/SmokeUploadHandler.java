/*
 * Handles the reply to a smoke-history upload. When ret is 0 the uploaded record's pending-sync
 * flag is cleared; every parsed reply then passes its ret code and errMsg to
 * StatusCallback.onResult, while transport failures call onFailure instead.
 */
package com.selrorel.cigaretteholder.dazzeon.common.moments;

import com.selrorel.cigaretteholder.dazzeon.common.JsonHelper;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.common.data.SmokeHistory;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;

import org.apache.http.Header;
import org.json.JSONObject;

final class SmokeUploadHandler extends BaseJsonHttpResponseHandler
{
  private final StatusCallback callback;
  private final SmokeHistory smokeRecord;

  SmokeUploadHandler(StatusCallback callback, SmokeHistory smokeRecord)
  {
    this.callback = callback;
    this.smokeRecord = smokeRecord;
  }

  @Override
  protected final Object parseResponse(String responseBody, boolean isFailure)
  {
    return null;
  }

  @Override
  public final void onSuccess(int statusCode, Header[] headers, String responseBody, Object response)
  {
    AppUtils.logInfo("UPLOAD_SMOKE_INFO --> " + responseBody + " // " + (response != null ? ((JSONObject)response).toString() : response));
    if (JsonHelper.getInt(responseBody, "ret", 999) == 0)
    {
      // markNeedSync with false and the record's id clears that record's pending-sync flag under
      // the ich_history_smoke_data key.
      SmokingData.markNeedSync("ich_history_smoke_data", false, this.smokeRecord.getId());
    }
    else if (JsonHelper.getInt(responseBody, "ret", 999) != 1003)
    {
        JsonHelper.getInt(responseBody,"ret",999);
    }

    // Unlike the store handlers, the callback gets the raw ret code for every reply, so the caller
    // decides what non-zero codes mean.
    if (this.callback != null)
      this.callback.onResult(JsonHelper.getInt(responseBody,"ret",999), JsonHelper.getString(responseBody,"errMsg",""));
  }

  @Override
  public final void onFailure(int statusCode, Header[] headers, Throwable error, String responseBody, Object errorResponse)
  {
    AppUtils.logInfo("UPLOAD_SMOKE_INFO --> ");
    if (this.callback != null)
      this.callback.onFailure();
  }
}
