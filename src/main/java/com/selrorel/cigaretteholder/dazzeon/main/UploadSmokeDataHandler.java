package com.selrorel.cigaretteholder.dazzeon.main;

import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.common.JsonHelper;
import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Handles the reply to UPLOAD_ONE_SMOKE_DATA. The record given at construction is deleted from the
 * local store only when the reply succeeds.
 */
final class UploadSmokeDataHandler extends com.loopj.android.http.BaseJsonHttpResponseHandler
{
  private MainActivity activity;
  private final int recordId;

  UploadSmokeDataHandler(MainActivity activity, int recordId)
  {
    this.activity = activity;
    this.recordId = recordId;
  }

  /**
   * Returns null for every response.
   */
  @Override
  protected final Object parseResponse(String responseBody, boolean isFailure)
  {
    AppUtils.logInfo("UPLOAD_ONE_SMOKE_DATA-->parseResponse");
    return null;
  }

  @Override
  public final void onSuccess(int statusCode, Header[] headers, String responseBody, Object response)
  {
    JSONObject json = (JSONObject)response;
    String message = "UPLOAD_ONE_SMOKE_DATA-->onSuccess\n" + responseBody + "//";
    String responseText = "";
    if (json != null)
      responseText = json.toString();
    AppUtils.logInfo(message + responseText);
    // Only a "ret" result of 0 deletes the record. Any other result shows an error toast, and only
    // while the activity is set.
    if (JsonHelper.getInt(responseBody, "ret", 999) == 0)
    {
      SmokingData.deleteOneSmokeData(this.recordId);
      return;
    }
    if (this.activity != null)
      Toast.makeText(this.activity, JsonHelper.getString(responseBody, "errMsg", this.activity.getResources().getString(R.string.common_fetchdata_error)), 1000).show();
  }

  /**
   * A failure is only logged, so neither the stored record nor the UI changes.
   */
  @Override
  public final void onFailure(int statusCode, Header[] headers, Throwable error, String responseBody, Object response)
  {
    AppUtils.logInfo("UPLOAD_ONE_SMOKE_DATA-->onFailure");
  }
}
