package com.selrorel.cigaretteholder.dazzeon.common.moments;

import android.content.Context;

import com.selrorel.cigaretteholder.dazzeon.common.JsonHelper;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;

import java.util.Date;

import org.apache.http.Header;
import org.json.JSONObject;

final class WeiboLoginHandler extends BaseJsonHttpResponseHandler
{
  private final StatusCallback callback;
  private final Context context;

  WeiboLoginHandler(StatusCallback callback, Context context)
  {
    this.callback = callback;
    this.context = context;
  }

  @Override
  protected final Object parseResponse(String responseBody, boolean isFailure)
  {
    return null;
  }

  @Override
  public final void onSuccess(int statusCode, Header[] headers, String responseBody, Object response)
  {
    // the body carries the session token, so it is not logged
    AppUtils.logInfo("LOGIN_WEIBO-->onSuccess");
    if (JsonHelper.getInt(responseBody, "ret", 999) == 0)
    {
      SmokingData.resetAll();
      SmokingData.getUserInfo().setToken(JsonHelper.getString(responseBody,"token",(String)null));
      SmokingData.getUserInfo().setLoginStatus(1);
      JSONObject profile = JsonHelper.getJSONObject(responseBody,"profile",new JSONObject());
      JSONObject user = JsonHelper.getJSONObject(responseBody,"user",new JSONObject());
      JSONObject device = JsonHelper.getJSONObject(responseBody,"chdevice",new JSONObject());
      JSONObject cigaretteData = JsonHelper.getJSONObject(responseBody,"cigaretteData",new JSONObject());
      JSONObject todayData = JsonHelper.getJSONObject(responseBody,"todayData",new JSONObject());
      SmokingData.getUserInfo().setUuid(((JSONObject)user).optString("uuid", ""));
      SmokingData.getUserInfo().setAge(((JSONObject)profile).optInt("age"));
      SmokingData.getUserInfo().setBrandBarcode(((JSONObject)profile).optString("cbBarcode", "-1"));
      SmokingData.getUserInfo().setCloseAlert(((JSONObject)profile).optInt("closeAlert", -1));
      SmokingData.getUserInfo().setClosePush(((JSONObject)profile).optInt("closePush", -1));
      SmokingData.getUserInfo().setDayAmount(((JSONObject)profile).optInt("dayAmount", -1));
      SmokingData.getUserInfo().setSex(((JSONObject)profile).optInt("sex", -1));
      SmokingData.getUserInfo().setSmoked(((JSONObject)profile).optInt("smoked", -1));
      SmokingData.getUserInfo().setNickName(((JSONObject)profile).optString("nickName", ""));
      SmokingData.getUserInfo().setHeadImg(((JSONObject)profile).optString("headImg", ""));
      SmokingData.getUserInfo().setWords(((JSONObject)profile).optString("words", ""));
      SmokingData.getUserInfo().setBirthday(((JSONObject)profile).optInt("birthday", -1));
      SmokingData.getUserInfo().setUserUid(((JSONObject)profile).optString("userUid", ""));
      SmokingData.saveUserInfo();
      SmokingData.getChDevice().setMac(((JSONObject)device).optString("mac", "-1"));
      SmokingData.getChDevice().setFilter(((JSONObject)device).optInt("filter", -1));
      SmokingData.getChDevice().setBattery(((JSONObject)device).optInt("battery", -1));
      SmokingData.getChDevice().setFirstTime(((JSONObject)device).optInt("firstTime", -1));
      SmokingData.getChDevice().setSyncTime(((JSONObject)device).optInt("syncTime", -1));
      SmokingData.saveChDevice();
      SmokingData.getCigaretteData().setCo(((JSONObject)cigaretteData).optInt("co", -1));
      SmokingData.getCigaretteData().setTar(((JSONObject)cigaretteData).optInt("tar", -1));
      SmokingData.getCigaretteData().setNicotine(((JSONObject)cigaretteData).optInt("nicotine", -1));
      SmokingData.getCigaretteData().setPrice(((JSONObject)cigaretteData).optInt("price", -1));
      SmokingData.saveCigaretteData();
      Date date = AppUtils.parseDate(new StringBuilder(String.valueOf(((JSONObject) todayData).optInt("timeYear", 1970))).append("-").append(((JSONObject) todayData).optInt("timeMonth", 1)).append("-").append(((JSONObject)todayData).optInt("timeDay", 1)).toString());
      // only restore today's totals when they are less than a day old
      if (System.currentTimeMillis() - date.getTime() < 86400000L)
      {
        SmokingData.getTotals().setSmokeAmount(((JSONObject)todayData).optInt("smokeAmount", 0));
        SmokingData.getTotals().setFilterCo(((JSONObject)todayData).optInt("filterCo", 0));
        SmokingData.getTotals().setFilterNicotine(((JSONObject)todayData).optInt("filterNicotine", 0));
        SmokingData.getTotals().setFilterTar(((JSONObject)todayData).optInt("filterTar", 0));
        SmokingData.getTotals().setSmokeCo(((JSONObject)todayData).optInt("smokeCo", 0));
        SmokingData.getTotals().setSmokeNicotine(((JSONObject)todayData).optInt("smokeNicotine", 0));
        SmokingData.getTotals().setSmokeTar(((JSONObject)todayData).optInt("smokeTar", 0));
        SmokingData.getTotals().setSmokeTimes(((JSONObject)todayData).optInt("smokeTimes", 0));
        SmokingData.getTotals().setTimeDay(((JSONObject)todayData).optInt("timeDay", 1970));
        SmokingData.getTotals().setTimeMonth(((JSONObject)todayData).optInt("timeMonth", 1));
        SmokingData.getTotals().setTimeYear(((JSONObject)todayData).optInt("timeYear", 1));
        com.selrorel.cigaretteholder.dazzeon.database.CigaretteDatabase.updateTodaySmokeData(SmokingData.getTotals());
      }

      SyncApi.fetchSmokeData(this.context, 0, 20, this.callback);
    }
    else
    {
      if(callback != null)
        callback.onFailure();
    }
  }

  @Override
  public final void onFailure(int statusCode, Header[] headers, Throwable error, String responseBody, Object errorResponse)
  {
    AppUtils.logInfo("LOGIN_WEIBO-->onFailure");
    if (this.callback != null)
      this.callback.onFailure();
  }
}
