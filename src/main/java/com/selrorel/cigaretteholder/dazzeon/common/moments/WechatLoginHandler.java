/*
 * Handles the WeChat login reply. On ret 0 it resets local state, stores the new token and login
 * status, restores profile, device and cigarette settings from the reply, restores today's totals
 * when they are recent, and then starts the first history page fetch, passing the login callback
 * on. Any other ret, or a transport error, calls onFailure.
 */
package com.selrorel.cigaretteholder.dazzeon.common.moments;

import android.content.Context;

import com.selrorel.cigaretteholder.dazzeon.common.JsonHelper;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;

import java.util.Date;

import org.apache.http.Header;
import org.json.JSONObject;

final class WechatLoginHandler extends BaseJsonHttpResponseHandler
{
  private final StatusCallback callback;
  private final Context context;

  WechatLoginHandler(StatusCallback callback, Context context)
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
    AppUtils.logInfo("LOGIN_WECHAT-->onSuccess");
    if (JsonHelper.getInt(responseBody, "ret", 999) == 0)
    {
      // The reset comes before every write below so that none of them is undone by it.
      SmokingData.resetAll();
      SmokingData.getUserInfo().setToken(JsonHelper.getString(responseBody,"token",null));
      SmokingData.getUserInfo().setLoginStatus(1);
      // Each section defaults to an empty JSONObject, so a missing section still lets every opt
      // call run and yield its fallback: -1 for numbers, an empty string or "-1" for strings, and
      // optInt's 0 for age.
      JSONObject profile = JsonHelper.getJSONObject(responseBody,"profile",new JSONObject());
      JSONObject user = JsonHelper.getJSONObject(responseBody,"user",new JSONObject());
      JSONObject device = JsonHelper.getJSONObject(responseBody,"chdevice",new JSONObject());
      JSONObject cigaretteData = JsonHelper.getJSONObject(responseBody,"cigaretteData",new JSONObject());
      JSONObject todayData = JsonHelper.getJSONObject(responseBody,"todayData",new JSONObject());
      SmokingData.getUserInfo().setUuid(user.optString("uuid", ""));
      SmokingData.getUserInfo().setAge(profile.optInt("age"));
      SmokingData.getUserInfo().setBrandBarcode(profile.optString("cbBarcode", "-1"));
      SmokingData.getUserInfo().setCloseAlert(profile.optInt("closeAlert", -1));
      SmokingData.getUserInfo().setClosePush(profile.optInt("closePush", -1));
      SmokingData.getUserInfo().setDayAmount(profile.optInt("dayAmount", -1));
      SmokingData.getUserInfo().setSex(profile.optInt("sex", -1));
      SmokingData.getUserInfo().setSmoked(profile.optInt("smoked", -1));
      SmokingData.getUserInfo().setNickName(profile.optString("nickName", ""));
      SmokingData.getUserInfo().setHeadImg(profile.optString("headImg", ""));
      SmokingData.getUserInfo().setWords(profile.optString("words", ""));
      SmokingData.getUserInfo().setBirthday(profile.optInt("birthday", -1));
      SmokingData.getUserInfo().setUserUid(profile.optString("userUid", ""));
      // Each group is saved right after its fields are set: user info, then device, then cigarette
      // data.
      SmokingData.saveUserInfo();
      SmokingData.getChDevice().setMac(device.optString("mac", "-1"));
      SmokingData.getChDevice().setFilter(device.optInt("filter", -1));
      SmokingData.getChDevice().setBattery(device.optInt("battery", -1));
      SmokingData.getChDevice().setFirstTime(device.optInt("firstTime", -1));
      SmokingData.getChDevice().setSyncTime(device.optInt("syncTime", -1));
      SmokingData.saveChDevice();
      SmokingData.getCigaretteData().setCo(cigaretteData.optInt("co", -1));
      SmokingData.getCigaretteData().setTar(cigaretteData.optInt("tar", -1));
      SmokingData.getCigaretteData().setNicotine(cigaretteData.optInt("nicotine", -1));
      SmokingData.getCigaretteData().setPrice(cigaretteData.optInt("price", -1));
      SmokingData.saveCigaretteData();
      // Builds a year-month-day string from todayData for AppUtils.parseDate; missing fields use
      // year 1970, month 1 and day 1.
      Date date = AppUtils.parseDate(new StringBuilder(String.valueOf(todayData.optInt("timeYear", 1970))).append("-").append(todayData.optInt("timeMonth", 1)).append("-").append(todayData.optInt("timeDay", 1)).toString());
      // only restore today's totals when they are less than a day old
      if (System.currentTimeMillis() - date.getTime() < 86400000L)
      {
        // 86400000 ms is 24 hours; a reply without todayData parses to the 1970 fallback, which is
        // far older, so these writes are skipped.
        SmokingData.getTotals().setSmokeAmount(todayData.optInt("smokeAmount", 0));
        SmokingData.getTotals().setFilterCo(todayData.optInt("filterCo", 0));
        SmokingData.getTotals().setFilterNicotine(todayData.optInt("filterNicotine", 0));
        SmokingData.getTotals().setFilterTar(todayData.optInt("filterTar", 0));
        SmokingData.getTotals().setSmokeCo(todayData.optInt("smokeCo", 0));
        SmokingData.getTotals().setSmokeNicotine(todayData.optInt("smokeNicotine", 0));
        SmokingData.getTotals().setSmokeTar(todayData.optInt("smokeTar", 0));
        SmokingData.getTotals().setSmokeTimes(todayData.optInt("smokeTimes", 0));
        SmokingData.getTotals().setTimeDay(todayData.optInt("timeDay", 1970));
        SmokingData.getTotals().setTimeMonth(todayData.optInt("timeMonth", 1));
        SmokingData.getTotals().setTimeYear(todayData.optInt("timeYear", 1));
        // Once set in memory, the totals are also written through
        // CigaretteDatabase.updateTodaySmokeData.
        com.selrorel.cigaretteholder.dazzeon.database.CigaretteDatabase.updateTodaySmokeData(SmokingData.getTotals());
      }

      // The first 20 history records are requested from start 0; on this path the callback is not
      // called here but handed to that request's handler.
      SyncApi.fetchSmokeData(this.context, 0, 20, this.callback);
    }
    else
    {
      // A non-zero ret, including the 999 fallback, changes no local state before reporting
      // failure.
      if(callback != null)
        callback.onFailure();
    }
  }

  @Override
  public final void onFailure(int statusCode, Header[] headers, Throwable error, String responseBody, Object errorResponse)
  {
    AppUtils.logInfo("LOGIN_WECHAT-->onFailure");
    if (this.callback != null)
      this.callback.onFailure();
  }
}
