package com.selrorel.cigaretteholder.dazzeon.main;

import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.common.JsonHelper;
import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Handles the reply to UPLOAD_ONE_SMOKE_DATA. The mode given at construction is stored only when
 * the reply succeeds.
 */
final class UploadSmokeDataHandler extends com.loopj.android.http.BaseJsonHttpResponseHandler
{
  private MainActivity activity;
  private final int mode;

  UploadSmokeDataHandler(MainActivity paramMainActivity, int paramInt)
  {
    this.activity = paramMainActivity;
    this.mode = paramInt;
  }

  /**
   * Returns null for every response.
   */
  @Override
  protected final Object parseResponse(String paramString, boolean paramBoolean)
  {
    AppUtils.logInfo("UPLOAD_ONE_SMOKE_DATA-->parseResponse");
    return null;
  }

  @Override
  public final void onSuccess(int paramInt, Header[] paramArrayOfHeader, String paramString, Object paramObject)
  {
    JSONObject localJSONObject = (JSONObject)paramObject;
    String str1 = "UPLOAD_ONE_SMOKE_DATA-->onSuccess\n" + paramString + "//";
    String str2 = "";
    if (localJSONObject != null)
      str2 = localJSONObject.toString();
    AppUtils.logInfo(str1 + str2);
    // Only a "ret" result of 0 stores the mode. Any other result shows an error toast, and only
    // while the activity is set.
    if (JsonHelper.getInt(paramString, "ret", 999) == 0)
    {
      SmokingData.deleteOneSmokeData(this.mode);
      return;
    }
    if (this.activity != null)
      Toast.makeText(this.activity, JsonHelper.getString(paramString, "errMsg", this.activity.getResources().getString(R.string.common_fetchdata_error)), 1000).show();
  }

  /**
   * A failure only calls b.e, so neither the stored mode nor the UI changes.
   */
  @Override
  public final void onFailure(int paramInt, Header[] paramArrayOfHeader, Throwable paramThrowable, String paramString, Object paramObject)
  {
    AppUtils.logInfo("UPLOAD_ONE_SMOKE_DATA-->onFailure");
  }
}
