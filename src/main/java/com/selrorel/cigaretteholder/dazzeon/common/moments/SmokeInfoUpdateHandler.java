/*
 * Handles one page of a paged download of daily smoking history. Each record in info becomes a
 * SmokeHistory inserted into CigaretteDatabase unless a row for the same year, month and day
 * already exists. A full page triggers SyncApi.fetchSmokeData for the next page, so pages are
 * requested strictly one after another. A shorter page, or ret 1002 or 1003, ends the chain
 * through SyncApi.finishSmokeInfoSync. Any other ret, or a transport failure, calls
 * listener.onFailure instead.
 */
package com.selrorel.cigaretteholder.dazzeon.common.moments;

import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import com.selrorel.cigaretteholder.dazzeon.common.JsonHelper;
import android.content.Context;

import com.selrorel.cigaretteholder.dazzeon.common.data.SmokeHistory;
import com.selrorel.cigaretteholder.dazzeon.database.CigaretteDatabase;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 吸烟数据更新 请求回调处理类
 * 
 */
final class SmokeInfoUpdateHandler extends com.loopj.android.http.BaseJsonHttpResponseHandler {
	private final StatusCallback listener;
	private final Context context;
	
	/**
	 * The page this handler answers; the next request uses page + 1 with the same pageSize and
	 * listener.
	 */
	private final int page;
	private final int pageSize;

	SmokeInfoUpdateHandler(StatusCallback listener, Context context, int page, int pageSize) {
		super();
		this.listener = listener;
		this.context = context;
		this.page = page;
		this.pageSize = pageSize;
	}

	@Override
	protected Object parseResponse(String response, boolean isFailure) {
		return null;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseBody, Object response) {
		JSONObject object = (JSONObject) response;
		AppUtils.logInfo("UPDATE_SMOKE_INFO-->onSuccess\n" + responseBody + "//" + (object == null ? "" : object.toString()));
		if (JsonHelper.getInt(responseBody, "ret", 999) == 0) {
			JSONArray array = JsonHelper.getJSONArray(responseBody, "info", null);
			if (array != null) {
				for (int index = 0; index < array.length(); index++) {
					SmokeHistory smokeHistory = new SmokeHistory();
					try {
						// Missing date parts default to year 0, month 1 and day 1; missing
						// measurements default to -1.
						smokeHistory.setTimeYear(array.getJSONObject(index).optInt("timeYear", 0));
						smokeHistory.setTimeMonth(array.getJSONObject(index).optInt("timeMonth", 1));
						smokeHistory.setTimeDay(array.getJSONObject(index).optInt("timeDay", 1));
						smokeHistory.setSmokeTimes(array.getJSONObject(index).optInt("smokeTimes", -1));
						smokeHistory.setSmokeAmount(array.getJSONObject(index).optInt("smokeAmount", -1));
						smokeHistory.setSettingAmount(array.getJSONObject(index).optInt("settingAmount", -1));
						smokeHistory.setFilterCo(array.getJSONObject(index).optInt("filterCo", -1));
						smokeHistory.setFilterNicotine(array.getJSONObject(index).optInt("filterNicotine", -1));
						smokeHistory.setFilterTar(array.getJSONObject(index).optInt("filterTar", -1));
						smokeHistory.setSmokeCo(array.getJSONObject(index).optInt("smokeCo", -1));
						smokeHistory.setSmokeNicotine(array.getJSONObject(index).optInt("smokeNicotine", -1));
						smokeHistory.setSmokeTar(array.getJSONObject(index).optInt("smokeTar", -1));
						smokeHistory.setFilterRate(array.getJSONObject(index).optInt("filterRate", -1));
						smokeHistory.setCost(array.getJSONObject(index).optInt("cost", -1));
						smokeHistory.setBreathingCapacity(array.getJSONObject(index).optInt("breathingCapacity", -1));
						smokeHistory.setScore(array.getJSONObject(index).optInt("score", -1));
						smokeHistory.setScore(array.getJSONObject(index).optInt("score", -1));
						
						// An existing row for the same date is kept and the server's record is
						// dropped with a log line, so only dates not yet stored are inserted.
						if (CigaretteDatabase.getInstance().findSmokeHistory(smokeHistory.getTimeYear(), smokeHistory.getTimeMonth(), smokeHistory.getTimeDay()) != null) {
							AppUtils.logInfo("获取历史数据，发生了异常");
						} else {
							CigaretteDatabase.getInstance().insertSmokeHistory(smokeHistory, 1);
						}
					} catch (JSONException e) {
						// A malformed element skips only that record; the loop and the paging
						// decision below still run.
						e.printStackTrace();
					}
				}
			}
			// 满页时继续请求下一页
			if (array != null && array.length() == 20) {
				// For example, page 1 returning 20 records requests page 2, and page 2 returning 7
				// records finishes the sync; a missing info array also finishes it.
				SyncApi.fetchSmokeData(context, page + 1, pageSize, listener);
			} else {
				SyncApi.finishSmokeInfoSync(context, listener);
			}
		} else if (JsonHelper.getInt(responseBody, "ret", 999) == 1003
				|| JsonHelper.getInt(responseBody, "ret", 999) == 1002) {
			// Codes 1002 and 1003 end the sync normally instead of reporting a failure.
			SyncApi.finishSmokeInfoSync(context, listener);
		} else {
			// Any other ret stops paging; rows inserted from earlier pages stay in the database.
			if (listener != null) {
				listener.onFailure();
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable error, String responseBody, Object response) {
		AppUtils.logInfo("UPDATE_SMOKE_INFO-->onFailure");
		if (listener != null) {
			listener.onFailure();
		}
	}

}
