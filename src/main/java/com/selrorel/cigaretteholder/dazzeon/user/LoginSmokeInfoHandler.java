/*
 * Fetches smoke history page by page as part of login. Each page's info array is turned into
 * SmokeHistory rows, and each row is inserted into CigaretteDatabase unless a row for that year,
 * month and day already exists. A full page of 20 requests the next page, and anything shorter
 * moves on to requestUserData. Codes 1002 and 1003 skip straight to the user data, while other
 * codes and failures toast, dismiss loading and set the login button tag back to 1.
 */
package com.selrorel.cigaretteholder.dazzeon.user;

import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.data.SmokeHistory;
import com.selrorel.cigaretteholder.dazzeon.database.CigaretteDatabase;
import com.selrorel.cigaretteholder.dazzeon.common.JsonHelper;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class LoginSmokeInfoHandler extends BaseJsonHttpResponseHandler
{
	private LoginActivity activity;
	/**
	 * Page this request asked for; a full reply requests page + 1.
	 */
	private final int page;

	LoginSmokeInfoHandler(LoginActivity activity, int page)
	{
		this.activity = activity;
		this.page = page;
	}

	@Override
	protected final Object parseResponse(String content, boolean isFailure)
	{
		return null;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, String response, Object extra)
	{
		JSONObject responseJson = (JSONObject)extra;
		// extra is null here because parseResponse returns null, so the log shows an empty tail
		// after //.
		AppUtils.logInfo(new StringBuilder("UPDATE_SMOKE_INFO-->onSuccess\n").append(response).append("//").append(responseJson == null ? "" : responseJson.toString()).toString());
		if (JsonHelper.getInt(response, "ret", 999) == 0)
		{
			// Example: 45 days on the server come as 20, 20 and 5 over pages 0, 1 and 2; the short
			// page ends paging.
			JSONArray history = JsonHelper.getJSONArray(response, "info", null);
			if (history != null)
				for (int i = 0; i < history.length(); i++)
				{
					SmokeHistory smokeHistory = new SmokeHistory();
					try
					{
						// A missing year reads as 0 and a missing month or day as 1; every measure
						// without a value reads as -1.
						smokeHistory.setTimeYear(history.getJSONObject(i).optInt("timeYear", 0));
						smokeHistory.setTimeMonth(history.getJSONObject(i).optInt("timeMonth", 1));
						smokeHistory.setTimeDay(history.getJSONObject(i).optInt("timeDay", 1));
						smokeHistory.setSmokeTimes(history.getJSONObject(i).optInt("smokeTimes", -1));
						smokeHistory.setSmokeAmount(history.getJSONObject(i).optInt("smokeAmount", -1));
						smokeHistory.setSettingAmount(history.getJSONObject(i).optInt("settingAmount", -1));
						smokeHistory.setFilterCo(history.getJSONObject(i).optInt("filterCo", -1));
						smokeHistory.setFilterNicotine(history.getJSONObject(i).optInt("filterNicotine", -1));
						smokeHistory.setFilterTar(history.getJSONObject(i).optInt("filterTar", -1));
						smokeHistory.setSmokeCo(history.getJSONObject(i).optInt("smokeCo", -1));
						smokeHistory.setSmokeNicotine(history.getJSONObject(i).optInt("smokeNicotine", -1));
						smokeHistory.setSmokeTar(history.getJSONObject(i).optInt("smokeTar", -1));
						smokeHistory.setFilterRate(history.getJSONObject(i).optInt("filterRate", -1));
						smokeHistory.setCost(history.getJSONObject(i).optInt("cost", -1));
						smokeHistory.setBreathingCapacity(history.getJSONObject(i).optInt("breathingCapacity", -1));
						smokeHistory.setScore(history.getJSONObject(i).optInt("score", -1));
						smokeHistory.setScore(history.getJSONObject(i).optInt("score", -1));
						CigaretteDatabase.getInstance();
						// A day already in the database is left as it is and only logged, so
						// server data never overwrites a stored day.
						if (CigaretteDatabase.findSmokeHistory(smokeHistory.getTimeYear(), smokeHistory.getTimeMonth(), smokeHistory.getTimeDay()) != null)
							AppUtils.logInfo(new StringBuilder(String.valueOf(this.activity.getClass().getName())).append("获取历史数据，发生了异常").toString());
						else
						{
							CigaretteDatabase.getInstance();
							CigaretteDatabase.insertSmokeHistory(smokeHistory, 1);
						}
					}
					catch (JSONException e)
					{
						// A malformed entry is skipped; later entries and the paging decision
						// still run.
						e.printStackTrace();
					}
				}
			// a full page of 20 entries means there may be more to fetch
			if (history != null && history.length() == 20)
				LoginActivity.requestSmokeData(this.activity, 1 + this.page, 20);
			else
				LoginActivity.requestUserData(this.activity);
		}
		else if ((JsonHelper.getInt(response, "ret", 999) == 1003) || (JsonHelper.getInt(response, "ret", 999) == 1002))
			LoginActivity.requestUserData(this.activity);
		else
		{
			// The toast, the dismissed loading and tag 1 on loginButton are the same three steps
			// as in onFailure.
			Toast.makeText(this.activity, this.activity.getResources().getString(R.string.network_err_timeout), 1000).show();
			this.activity.dismissLoading();
			this.activity.loginButton.setTag(Integer.valueOf(1));
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, Throwable error, String content, Object extra)
	{
		AppUtils.logInfo("UPDATE_SMOKE_INFO-->onFailure");
		// Only the failure path checks for a null activity.
		if (this.activity != null)
		{
			Toast.makeText(this.activity, this.activity.getResources().getString(R.string.network_err_timeout), 1000).show();
			this.activity.dismissLoading();
			this.activity.loginButton.setTag(Integer.valueOf(1));
		}
	}
}
