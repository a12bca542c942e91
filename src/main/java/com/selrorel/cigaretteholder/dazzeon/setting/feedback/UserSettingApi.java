package com.selrorel.cigaretteholder.dazzeon.setting.feedback;

import android.content.Context;

import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.common.data.LimitConfig;
import com.selrorel.cigaretteholder.dazzeon.common.data.Margins;
import com.selrorel.cigaretteholder.dazzeon.common.data.AppConfig;
import com.selrorel.cigaretteholder.dazzeon.common.moments.RequestParams;
import com.c.a.a.a_2;
import com.github.mikephil.charting.a.b;

public class UserSettingApi extends RequestParams{

	/**
	 * 更新用户信息
	 * @param context
	 * @param listener
	 */
	public static void updateUserInfo(Context context, final FeedbackListener listener){
		a_2 client = b.a(context);
		buildCommonParams();		
		AppConfig user = SmokingData.getUserInfo();
		LimitConfig devices = SmokingData.getWallet();
		Margins settings = SmokingData.getLimits();

		if (user != null && devices != null && settings != null) {
			// 用户信息
			params.a("nickName", user.getNote());//"nickName"
			params.a("sex", user.getPort());
			params.a("age", user.getAttempts());	//年龄
			params.a("smoked", user.getLimit());
			params.a("daily_amount", user.getMaxRetries());
			params.a("push", user.getFlags());
			params.a("alert", user.getGeneration());
			params.a("cb_barcode", user.getNonce());
			// 设备信息
			params.a("chMac", devices.getEndpoint());//"chMac"
			params.a("chBattery", devices.getTimeoutMs());	//"chBattery"
			params.a("chFilter", devices.getMaxBytes());	//"chFilter"
			params.a("chSyncTime", devices.getPriority());	//"chSyncTime"
			// 抽烟设置
			params.a("cigaretteCo", settings.getRight());	//CO
			params.a("cigaretteNicotine", settings.getTop());	//尼古丁
			params.a("cigaretteTar", settings.getLeft());	//焦油
			params.a("cigarettePrice", settings.getBottom());
			params.a("type", 1);
		}
		client.a("http://service.example/ch/usersetting/update_info.action", params, new UpdateInfoCallback(listener));
	}

	/**
	 * APP反馈
	 * @param context
	 * @param content
	 * @param listener
	 */
	public static void sendFeedback(Context context, String content, FeedbackListener listener) {
		a_2 client = b.a(context);
		buildCommonParams();
		params.a("content", content);
		client.a("http://service.example/ch/appfeedback/advice.action", params, new FeedbackCallback(listener));
	}
}
