/*
 * Builds and posts the two settings requests: a profile update and a free-text feedback message.
 * Both methods fill the static params inherited from RequestParams through buildCommonParams, add
 * their own fields and post asynchronously. The reply goes to UpdateInfoCallback or
 * FeedbackCallback, which report back through the FeedbackListener. Since params is shared static
 * state, the common fields must be built before the request fields are added.
 */
package com.selrorel.cigaretteholder.dazzeon.setting.feedback;

import android.content.Context;

import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.common.data.ChDevice;
import com.selrorel.cigaretteholder.dazzeon.common.data.CigaretteData;
import com.selrorel.cigaretteholder.dazzeon.common.data.UserInfo;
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
		UserInfo user = SmokingData.getUserInfo();
		ChDevice devices = SmokingData.getChDevice();
		CigaretteData settings = SmokingData.getCigaretteData();

		// If any of the three records is missing, no profile, device or cigarette field is added.
		// The request is still posted with only the common parameters.
		if (user != null && devices != null && settings != null) {
			// 用户信息
			params.put("nickName", user.getNickName());//"nickName"
			params.put("sex", user.getSex());
			params.put("age", user.getAge());	//年龄
			params.put("smoked", user.getSmoked());
			params.put("daily_amount", user.getDayAmount());
			params.put("push", user.getClosePush());
			params.put("alert", user.getCloseAlert());
			params.put("cb_barcode", user.getBrandBarcode());
			// 设备信息
			params.put("chMac", devices.getMac());//"chMac"
			params.put("chBattery", devices.getBattery());	//"chBattery"
			params.put("chFilter", devices.getFilter());	//"chFilter"
			params.put("chSyncTime", devices.getSyncTime());	//"chSyncTime"
			// 抽烟设置
			params.put("cigaretteCo", settings.getCo());	//CO
			params.put("cigaretteNicotine", settings.getNicotine());	//尼古丁
			params.put("cigaretteTar", settings.getTar());	//焦油
			params.put("cigarettePrice", settings.getPrice());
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
		// The text is added as given; neither an empty nor a null content is rejected here.
		params.put("content", content);
		client.post("http://service.example/ch/appfeedback/advice.action", params, new FeedbackCallback(listener));
	}
}
