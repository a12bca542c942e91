package com.selrorel.cigaretteholder.dazzeon.common.moments;

import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import com.selrorel.cigaretteholder.dazzeon.common.JsonHelper;
import android.content.Context;

import com.selrorel.cigaretteholder.dazzeon.common.data.DeviceSettings;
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
			JSONArray array = JsonHelper.getJSONArray(responseBody, "info", (JSONArray) null);
			if (array != null) {
				for (int index = 0; index < array.length(); index++) {
					DeviceSettings deviceSettings = new DeviceSettings();
					try {
						deviceSettings.setTimeYear(array.getJSONObject(index).optInt("timeYear", 0));
						deviceSettings.setTimeMonth(array.getJSONObject(index).optInt("timeMonth", 1));
						deviceSettings.setTimeDay(array.getJSONObject(index).optInt("timeDay", 1));
						deviceSettings.setSmokeTimes(array.getJSONObject(index).optInt("smokeTimes", -1));
						deviceSettings.setSmokeAmount(array.getJSONObject(index).optInt("smokeAmount", -1));
						deviceSettings.setSettingAmount(array.getJSONObject(index).optInt("settingAmount", -1));
						deviceSettings.setFilterCo(array.getJSONObject(index).optInt("filterCo", -1));
						deviceSettings.setFilterNicotine(array.getJSONObject(index).optInt("filterNicotine", -1));
						deviceSettings.setFilterTar(array.getJSONObject(index).optInt("filterTar", -1));
						deviceSettings.setSmokeCo(array.getJSONObject(index).optInt("smokeCo", -1));
						deviceSettings.setSmokeNicotine(array.getJSONObject(index).optInt("smokeNicotine", -1));
						deviceSettings.setSmokeTar(array.getJSONObject(index).optInt("smokeTar", -1));
						deviceSettings.setFilterRate(array.getJSONObject(index).optInt("filterRate", -1));
						deviceSettings.setCost(array.getJSONObject(index).optInt("cost", -1));
						deviceSettings.setBreathingCapacity(array.getJSONObject(index).optInt("breathingCapacity", -1));
						deviceSettings.setScore(array.getJSONObject(index).optInt("score", -1));
						deviceSettings.setScore(array.getJSONObject(index).optInt("score", -1));
						
						if (CigaretteDatabase.getInstance().findSmokeHistory(deviceSettings.getTimeYear(), deviceSettings.getTimeMonth(), deviceSettings.getTimeDay()) != null) {
							AppUtils.logInfo("获取历史数据，发生了异常");
						} else {
							CigaretteDatabase.getInstance().insertSmokeHistory(deviceSettings, 1);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			// 满页时继续请求下一页
			if (array != null && array.length() == 20) {
				SyncApi.fetchSmokeData(context, page + 1, pageSize, listener);
			} else {
				SyncApi.finishSmokeInfoSync(context, listener);
			}
		} else if (JsonHelper.getInt(responseBody, "ret", 999) == 1003
				|| JsonHelper.getInt(responseBody, "ret", 999) == 1002) {
			SyncApi.finishSmokeInfoSync(context, listener);
		} else {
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
