/*
 * Handles one page of the smoking-history download, a chain that ends in
 * RegisterActivity.onLoginSuccess. Each record in info becomes a SmokeHistory and is stored in
 * CigaretteDatabase unless its date already exists. A full page of 20 asks the activity for the
 * next page, and a shorter page ends the chain. ret 1002 and 1003 also end it. Other errors and
 * transport failures show a timeout toast, hide loading and set loginText's tag to 1.
 */
package com.selrorel.cigaretteholder.dazzeon.user;

import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.data.SmokeHistory;
import com.selrorel.cigaretteholder.dazzeon.database.CigaretteDatabase;
import com.selrorel.cigaretteholder.dazzeon.common.JsonHelper;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SmokeInfoHandler extends BaseJsonHttpResponseHandler {
    private RegisterActivity activity;

    /**
     * Page number of this request; the follow-up request uses page + 1.
     */
    private final int page;

    SmokeInfoHandler(RegisterActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    protected final Object parseResponse(String content, boolean isFailure) {
        return null;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String content, Object extra) {
        JSONObject response = (JSONObject) extra;
        AppUtils.logInfo("UPDATE_SMOKE_INFO-->onSuccess\n" + content + "//" + (response == null ? "" : response.toString()));
        if (0 == JsonHelper.getInt(content, "ret", 999)) {
            // If info is missing, nothing is stored, and the null data below ends the chain as if
            // the page were short.
            JSONArray data = JsonHelper.getJSONArray(content, "info", null);
            if (data != null) {
                // Fields are read with optInt, so an absent field takes its default instead of
                // throwing. Only a non-object entry makes getJSONObject throw, and then just that
                // record is skipped, because the try sits inside the loop.
                for (int j = 0; j < data.length(); j++) {
                    final SmokeHistory dayHistory = new SmokeHistory();
                    try {
                        // Absent date fields default to year 0, month 1 and day 1; absent
                        // measurements default to -1.
                        dayHistory.setTimeYear(data.getJSONObject(j)
                                .optInt("timeYear", 0));
                        dayHistory.setTimeMonth(data.getJSONObject(j).optInt(
                                "timeMonth", 1));
                        dayHistory.setTimeDay(data.getJSONObject(j).optInt(
                                "timeDay", 1));
                        dayHistory.setSmokeTimes(data.getJSONObject(j).optInt(
                                "smokeTimes", -1));
                        dayHistory.setSmokeAmount(data.getJSONObject(j).optInt(
                                "smokeAmount", -1));
                        dayHistory.setSettingAmount(data.getJSONObject(j).optInt(
                                "settingAmount", -1));
                        dayHistory.setFilterCo(data.getJSONObject(j).optInt(
                                "filterCo", -1));
                        dayHistory.setFilterNicotine(data.getJSONObject(j).optInt(
                                "filterNicotine", -1));
                        dayHistory.setFilterTar(data.getJSONObject(j).optInt(
                                "filterTar", -1));
                        dayHistory.setSmokeCo(data.getJSONObject(j).optInt(
                                "smokeCo", -1));
                        dayHistory.setSmokeNicotine(data.getJSONObject(j).optInt(
                                "smokeNicotine", -1));
                        dayHistory.setSmokeTar(data.getJSONObject(j).optInt(
                                "smokeTar", -1));

                        dayHistory.setFilterRate(data.getJSONObject(j).optInt(
                                "filterRate", -1));

                        dayHistory.setCost(data.getJSONObject(j).optInt(
                                "cost", -1));
                        dayHistory.setBreathingCapacity(data.getJSONObject(j).optInt(
                                "breathingCapacity", -1));
                        dayHistory.setScore(data.getJSONObject(j).optInt(
                                "score", -1));
                        dayHistory.setScore(data.getJSONObject(j).optInt("score", -1));
                        // A date that is already stored is left untouched, so running the download
                        // again neither duplicates nor overwrites a day; only new dates are
                        // inserted.
                        if (CigaretteDatabase.getInstance().findSmokeHistory(
                                dayHistory.getTimeYear(), dayHistory.getTimeMonth(),
                                dayHistory.getTimeDay()) != null) {
                            AppUtils.logInfo(activity.getClass().getName() + "获取历史数据，发生了异常");
                        } else {
                            CigaretteDatabase.getInstance().insertSmokeHistory(
                                    dayHistory, 1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Exactly 20 entries means the page was full and more may follow. For example, 45
            // records load as pages of 20, 20 and 5, and the last page calls onLoginSuccess. With
            // exactly 40 records, an extra empty page is fetched before finishing.
            if (data != null && data.length() == 20) {
                activity.loadSmokeData(page + 1,
                        20);
            } else {
                RegisterActivity.onLoginSuccess(activity);
            }
        } else {
            // ret 1002 or 1003 completes login in the same way as reaching the end of the list. A
            // reply without ret reads as 999 and falls through to the error branch.
            if (1003 == JsonHelper.getInt(content, "ret", 999) || 1002 == JsonHelper.getInt(content, "ret", 999)) {
                RegisterActivity.onLoginSuccess(activity);
            } else {
                Toast.makeText(
                        activity,
                        activity.getResources().getString(
                                R.string.network_err_timeout), 1000).show();
                activity.dismissLoading();
                activity.loginText.setTag(1);
            }
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, Throwable throwable, String content, Object extra) {
        // Pages stored by earlier requests in the chain stay in the database; this path only shows
        // the toast, hides loading and resets the tag.
        AppUtils.logInfo("UPDATE_SMOKE_INFO-->onFailure");
        if (activity != null) {
            Toast.makeText(
                    activity,
                    activity.getResources().getString(
                            R.string.network_err_timeout),
                    1000).show();
            activity.dismissLoading();
            activity.loginText.setTag(1);
        }
    }
}
