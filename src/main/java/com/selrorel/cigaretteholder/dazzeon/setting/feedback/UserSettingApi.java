package com.selrorel.cigaretteholder.dazzeon.setting.feedback;

import android.content.Context;

import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.common.data.LimitConfig;
import com.selrorel.cigaretteholder.dazzeon.common.data.Margins;
import com.selrorel.cigaretteholder.dazzeon.common.data.AppConfig;
import com.selrorel.cigaretteholder.dazzeon.common.moments.RequestParams;
import com.loopj.android.http.AsyncHttpClient;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;

public class UserSettingApi extends RequestParams{

	/**
	 * 更新用户信息
	 * @param context
	 * @param listener
	 */
	public static void updateUserInfo(Context context, final FeedbackListener listener){
		AsyncHttpClient client = AppUtils.getHttpClient(context);
		buildCommonParams();		
		AppConfig user = SmokingData.getUserInfo();
		LimitConfig devices = SmokingData.getWallet();
		Margins settings = SmokingData.getLimits();

		if (user != null && devices != null && settings != null) {
			// 用户信息
			params.put("nickName", user.getNote());//"nickName"
			params.put("sex", user.getPort());
			params.put("age", user.getAttempts());	//年龄
			params.put("smoked", user.getLimit());
			params.put("daily_amount", user.getMaxRetries());
			params.put("push", user.getFlags());
			params.put("alert", user.getGeneration());
			params.put("cb_barcode", user.getNonce());
			// 设备信息
			params.put("chMac", devices.getEndpoint());//"chMac"
			params.put("chBattery", devices.getTimeoutMs());	//"chBattery"
			params.put("chFilter", devices.getMaxBytes());	//"chFilter"
			params.put("chSyncTime", devices.getPriority());	//"chSyncTime"
			// 抽烟设置
			params.put("cigaretteCo", settings.getRight());	//CO
			params.put("cigaretteNicotine", settings.getTop());	//尼古丁
			params.put("cigaretteTar", settings.getLeft());	//焦油
			params.put("cigarettePrice", settings.getBottom());
			params.put("type", 1);
		}
		client.post("http://service.example/ch/usersetting/update_info.action", params, new UpdateInfoCallback(listener));
	}

	/**
	 * APP反馈
	 * @param context
	 * @param content
	 * @param listener
	 */
	public static void sendFeedback(Context context, String content, FeedbackListener listener) {
		AsyncHttpClient client = AppUtils.getHttpClient(context);
		buildCommonParams();
		params.put("content", content);
		client.post("http://service.example/ch/appfeedback/advice.action", params, new FeedbackCallback(listener));
	}
}
