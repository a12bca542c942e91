/*
 * Runs sign-up by mobile number, with QQ login offered as an alternative. The static helpers take
 * the activity as a parameter and read or write its fields directly. requestVerifyCode asks the
 * server for an SMS code, registerByTel sends that code with an MD5-hashed password, and
 * saveLoginResult copies a login response into SmokingData and then starts paging smoke history
 * through loadSmokeData. phone is captured when a code is requested and reused by registerByTel
 * and saveLoginResult, so that request has to come first. The intent extra "type" (default 1)
 * decides both which controls onCreate shows and where onLoginSuccess navigates.
 */
package com.selrorel.cigaretteholder.dazzeon.user;

import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.common.activity.BaseActivity;
import com.selrorel.cigaretteholder.dazzeon.common.moments.RequestParams;
import com.selrorel.cigaretteholder.dazzeon.main.MainActivity;
import com.selrorel.cigaretteholder.dazzeon.user.profile.UserProfile;
import com.selrorel.cigaretteholder.dazzeon.common.JsonHelper;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.Date;

import org.json.JSONObject;

public class RegisterActivity extends BaseActivity{
	private ImageView backIcon;
	RelativeLayout msgLayout2;
	RelativeLayout msgLayout3;
	EditText accountInput;
	EditText verifyInput;
	EditText passwordInput;
	TextView nextText;
	TextView titleText;
	private TextView msg1Text;
	private TextView msg2Text;
	TextView loginText;
	private TextView qqText;
	private TextView cancelText;
	TextView msgText;
	TextView msgHintText;
	/**
	 * Taken from accountInput only in requestVerifyCode; every server call and the saved account
	 * prefix it with "86".
	 */
	String  phone;
	String  password;
	int pendingType = -1;
	/**
	 * Seconds left before another code may be requested; requestVerifyCode does nothing but show a
	 * toast while this is above zero.
	 */
	int time = 0;
	int sent = 0;
	
	UserProfile qqUser;
	com.tencent.connect.UserInfo qqConnect;
	Tencent tencentAuth;
	
	/**
	 * Static, so the flag is shared by every instance of this screen; resetRegistering clears it.
	 */
	static boolean registering = false;
	/**
	 * Posts paged request parameters and hands the reply, together with the page number, to
	 * SmokeInfoHandler, so the handler knows which page it received.
	 */
	final void loadSmokeData(final int page,int pageSize){
    	AppUtils.getHttpClient(RegisterActivity.this).post("https://server.example/ch/smokedata/all_data.action",
    			RequestParams.buildPagedParams(page,pageSize), new SmokeInfoHandler(RegisterActivity.this,page));
    	
    }
	
	/**
	 * Asks for the QQ profile only when a QQ session exists and is still valid; otherwise the call
	 * silently does nothing.
	 */
	static void requestQqUserInfo(RegisterActivity activity){
		if (activity.tencentAuth != null && activity.tencentAuth.isSessionValid()) {
			RegisterQqLoginListener listener = new RegisterQqLoginListener(activity);
			activity.qqConnect = new com.tencent.connect.UserInfo(activity, activity.tencentAuth.getQQToken());
			activity.qqConnect.getUserInfo(listener);
		}
	}
	
	/**
	 * Records that a verification code has gone out by setting sent to 1.
	 */
	static void markSent(RegisterActivity activity, int value){
		activity.sent = 1;
	}
	
	/**
	 * Fetches the given page of smoke data, 20 records per request.
	 */
	static void requestSmokeData(RegisterActivity activity, int page, int pageSize){
		activity.loadSmokeData(page, 20);
	}
	
	/**
	 * Turns a login JSON response into persisted app state: the user, then the device, then
	 * cigarette data, each group saved before the next is filled, and today's totals only when
	 * they are recent.
	 */
	static void saveLoginResult(RegisterActivity activity, String response){
		// Cleared first, so that any field absent from this response cannot keep a value left over
		// from an earlier login.
		SmokingData.resetAll();
		SmokingData.getUserInfo().setToken(JsonHelper.getString(response, "token", null));
		SmokingData.getUserInfo().setLoginStatus(1);
		SmokingData.getUserInfo().setAccount("86" + activity.phone);
		SmokingData.getUserInfo();
		// Each section falls back to an empty object, so a missing section yields the optX
		// defaults (-1, "" or "-1") instead of throwing.
		JSONObject profile = JsonHelper.getJSONObject(response, "profile", new JSONObject());
		JSONObject user = JsonHelper.getJSONObject(response, "user", new JSONObject());
		JSONObject device = JsonHelper.getJSONObject(response, "chdevice", new JSONObject());
		JSONObject cigaretteData = JsonHelper.getJSONObject(response, "cigaretteData", new JSONObject());
		JSONObject todayData = JsonHelper.getJSONObject(response, "todayData", new JSONObject());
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
		// Builds a "year-month-day" string from the three fields. When they are missing, the
		// defaults give a date far in the past, so the age check below fails and no totals are
		// restored.
		Date date = AppUtils.parseDate(todayData.optInt("timeYear", 1970) + "-"
				+ todayData.optInt("timeMonth", 1) + "-" + todayData.optInt("timeDay", 1));
		// today's data is only restored when it is less than a day old
		if (System.currentTimeMillis() - date.getTime() < 86400000L) {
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
			// Writes the restored totals to the local database so that today's figures survive
			// beyond memory.
			com.selrorel.cigaretteholder.dazzeon.database.CigaretteDatabase.updateTodaySmokeData(SmokingData.getTotals());
		}
		// After the profile is stored, starts loading history at the page held in
		// activity.counter.
		activity.loadSmokeData(activity.counter, 20);
	}
	
	static void resetRegistering(boolean value){
		registering = false;
	}
	
	/**
	 * Code requests are blocked while time is positive. The number must be exactly 11 characters
	 * after trimming: for example, a 10-digit entry shows the error text and closes the loading
	 * indicator without any request.
	 */
	static void requestVerifyCode(RegisterActivity activity){
		if (activity.time <= 0) {
			activity.phone = activity.accountInput.getText().toString();
			if (activity.phone != null && activity.phone.trim().length() == 11) {
				try {
					activity.msgText.setText("\u6b63\u5728\u83b7\u53d6\u9a8c\u8bc1\u7801...");
					AppUtils.getHttpClient(activity)
							.get(MessageFormat.format("http://server.example/ch/verifycode/register_sms_verify.action?device=DEVICE_ID&version=1.0.3&d_type=1&safe_code=SAFE_CODE&debug=true&tel={0}",
							URLEncoder.encode("86" + activity.phone, "UTF-8")), new SendCodeResponseHandler(activity));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				activity.msgText.setText("\u8bf7\u8f93\u5165\u6b63\u786e\u768411\u4f4d\u624b\u673a\u53f7\u7801");
				activity.dismissLoading();
			}
		} else if (activity != null) {
			Toast.makeText(activity, "\u8bf7\u7b49\u5f85" + activity.time + "\u79d2", 1000).show();
			activity.dismissLoading();
		}
	}
	
	/**
	 * phone must already have been set by requestVerifyCode, and the password needs at least 6
	 * characters after trimming. Otherwise the error text is shown and loading is dismissed.
	 */
	static void registerByTel(RegisterActivity activity){
		activity.password = activity.passwordInput.getText().toString();
		String code = activity.verifyInput.getText().toString();
		if (activity.phone != null && code != null && activity.password.trim().length() >= 6) {
			try {
				// The password field is overwritten with its MD5 hash, so any later reader of
				// password sees the hash, not the typed text.
				activity.password = AppUtils.md5String(activity.password);
				AppUtils.getHttpClient(activity)
						.get(MessageFormat.format("https://server.example/ch/user/tel_register.action?device=DEVICE_ID&version=1.0.3&d_type=1&safe_code=SAFE_CODE&verifyCode={0}&tel={1}&pwd={2}&realName=default",
						URLEncoder.encode(code, "UTF-8"), URLEncoder.encode("86" + activity.phone, "UTF-8"), activity.password), new RegisterResponseHandler(activity));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			activity.dismissLoading();
			activity.msgText.setText("\u8bf7\u68c0\u67e5\u624b\u673a\u53f7/\u9a8c\u8bc1\u7801/\u5bc6\u7801\uff0c\u8f93\u5165\u662f\u5426\u6709\u8bef");
		}
	}
	
	/**
	 * Navigation depends on the "type" extra. Type 1 returns result 1002 to the caller and slides
	 * down, type 2 opens MainActivity, and any other value leaves the screen open. In every case
	 * the loading indicator is closed.
	 */
	static void onLoginSuccess(RegisterActivity activity){
		Toast.makeText(activity, activity.getResources().getString(R.string.login_success), 1000).show();
		switch (activity.getIntent().getIntExtra("type", 1)) {
		case 1:
			activity.setResult(1002);
			activity.finish();
			activity.overridePendingTransition(R.anim.common_stay, R.anim.push_buttom_out);
			break;
		case 2:
			activity.startActivity(new Intent(activity, MainActivity.class));
			activity.finish();
			activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		default:
			break;
		}
		activity.dismissLoading();
	}
	
	/**
	 * Built when the instance is created, so the callback already holds this activity before
	 * onCreate runs.
	 */
	com.tencent.tauth.IUiListener qqLoginListener= new RegisterAuthCallback(this);
	 /**
	  * Copies token, expiry and openid from a QQ auth reply into qqUser, and into the Tencent
	  * session only when all three are non-empty. A missing key or a null qqUser throws into the
	  * empty catch, which leaves the session unchanged.
	  */
	 public final void handleQqLoginResult(JSONObject json){
     	  try {
	        	String accessToken = json.getString("access_token");
	        	String expiresIn = json.getString("expires_in");
	      		String openId = json.getString("openid");
	      		qqUser.setAccessToken(accessToken);
	            try{
	            	// If expires_in is not an integer, a fixed fallback of 7776000 is stored
	            	// instead.
	            	qqUser.setExpiresIn(Integer.parseInt(expiresIn));
	            }catch(NumberFormatException nfe){
	              	qqUser.setExpiresIn(7776000);
	            }
	        	qqUser.setOpenId(openId);
	 	       if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expiresIn)&& !TextUtils.isEmpty(openId)) {
	 	   	   tencentAuth.setAccessToken(accessToken, expiresIn);
	 	   	   tencentAuth.setOpenId(openId);
	 	   	}
     	  } catch(Exception e) {}
     }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_activity);
		titleText = (TextView)findViewById(R.id.register_activity_top_tv_title);
		msg1Text = (TextView)findViewById(R.id.register_activity_tv_mgs_1);
		msg2Text = (TextView)findViewById(R.id.register_activity_tv_mgs_2);
		loginText = (TextView)findViewById(R.id.register_activity_tv_login);
		qqText = (TextView)findViewById(R.id.register_activity_tv_qq);
		cancelText = (TextView)findViewById(R.id.common_tv_cancle);
		
		backIcon = (ImageView)findViewById(R.id.register_activity_iv_back);
		findViewById(R.id.register_activity_iv_icon_sendsms);
		msgText = (TextView)findViewById(R.id.register_activity_tv_msg);
		msgHintText = (TextView)findViewById(R.id.register_activity_tv_msg2);
		findViewById(R.id.register_activity_iv_icon_account);
		findViewById(R.id.register_activity_iv_icon_verify);
		findViewById(R.id.register_activity_iv_icon_pwd);
		accountInput = (EditText)findViewById(R.id.register_activity_et_account);
		verifyInput = (EditText)findViewById(R.id.register_activity_et_verify);
		passwordInput = (EditText)findViewById(R.id.register_activity_et_pwd);
		nextText = (TextView)findViewById(R.id.register_activity_tv_next);
		msgLayout2 = (RelativeLayout)findViewById(R.id.register_activity_rl_msg_2);
		msgLayout3 = (RelativeLayout)findViewById(R.id.register_activity_rl_msg_3);
		
		titleText.setTypeface(SmokingData.getTypeface());
		loginText.setTypeface(SmokingData.getTypeface());
		qqText.setTypeface(SmokingData.getTypeface());
		cancelText.setTypeface(SmokingData.getTypeface());
		msg1Text.setTypeface(SmokingData.getTypeface());
		msg2Text.setTypeface(SmokingData.getTypeface());
		msgText.setTypeface(SmokingData.getTypeface());
		accountInput.setTypeface(SmokingData.getTypeface());
		verifyInput.setTypeface(SmokingData.getTypeface());
		passwordInput.setTypeface(SmokingData.getTypeface());
		
		
        // Type 1 shows only the back icon, and type 2 shows cancel, login and QQ. Any other value
        // leaves all of them in their layout state.
        switch(getIntent().getIntExtra("type", 1)){
		case 1:
			backIcon.setVisibility(View.VISIBLE);
			break;
		case 2:
			cancelText.setVisibility(View.VISIBLE);
			loginText.setVisibility(View.VISIBLE);
			qqText.setVisibility(View.VISIBLE);
			break;
		}
        
		accountInput.setOnFocusChangeListener(new PhoneFocusListener(this));
		msgHintText.setOnClickListener(new SendCodeClickListener(this));
		nextText.setOnClickListener(new NextStepClickListener(this));
		backIcon.setOnClickListener(new CancelClickListener(this));
		msg2Text.setOnClickListener(new PrivacyClickListener(this));
		cancelText.setOnClickListener(new MainClickListener(this));
		loginText.setOnClickListener(new LoginClickListener(this));
		qqText.setOnClickListener(new QqLoginClickListener(this));
		// The handler exists only from this point on, so anything posting to it must run after
		// onCreate.
		handler = new Handler();
		
		// Created last, after the views are wired, and later used by requestVerifyCode's session
		// check and by handleQqLoginResult.
		tencentAuth = Tencent.createInstance("YOUR_QQ_APP_ID",this.getApplicationContext());
	}

	
	
    
    
	/**
	 * Back returns result 1003, which callers can tell apart from the 1002 that a successful login
	 * returns.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			setResult(1003);
			finish();
			overridePendingTransition(R.anim.common_stay,R.anim.push_buttom_out);
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}
		return ret;
	}
	
	/**
	 * Held as a field so that the same Runnable instance can be posted repeatedly.
	 */
	Runnable mRunnable = new CountdownTextUpdater(this);

	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}


	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	
	
	

}
