/*
 * Walks an e-mail sign-up through steps tracked in step. checkEmail validates the address and
 * moves step to 1. checkPassword validates the length, reveals the confirm field and moves step to
 * 2. resetStep puts step back to 0. submitRegister then hashes the confirmation with MD5 and posts
 * it with the account, leaving the reply to RegisterByAccountResponseHandler. All helpers are
 * static, take the activity, and report problems through msgText.
 */
package com.selrorel.cigaretteholder.dazzeon.user;

import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.common.activity.BaseActivity;
import com.selrorel.cigaretteholder.dazzeon.common.moments.RequestParams;
import com.umeng.analytics.MobclickAgent;

public class RegisterByAccountActivity extends BaseActivity{
	private ImageView backIcon;
	private ImageView resetIcon;
	RelativeLayout passwordLayout;
	RelativeLayout confirmLayout;
	EditText accountInput;
	EditText passwordInput;
	EditText confirmInput;
	TextView nextText;
	private TextView titleText;
	private TextView msg1Text;
	private TextView msg2Text;
	private TextView loginText;
	private TextView cancelText;
	TextView msgText;
	ImageView passwordIcon;
	ImageView confirmIcon;
	String  account;
	String  confirmPassword;
	String password;
	int pendingType = -1;
	/**
	 * Current stage of the form: 0 while entering the address, 1 after a valid address, 2 once the
	 * password is accepted.
	 */
	int step = 0;
	
	public RegisterByAccountActivity() {
		new RegisterActivityRunnable(this);
	}
	
	static void resetStep(RegisterByAccountActivity activity, int value){
		activity.step = 0;
	}
	
	static void checkEmail(RegisterByAccountActivity activity){
		activity.account = activity.accountInput.getText().toString();
		if (activity.account != null && activity.account.trim().length() > 6 && activity.account.trim().length() < 50) {
			if (activity.account.matches("(\\w)+(\\.\\w+)*@(\\w)+((\\.\\w+)+)")) {
				activity.msgText.setText("Input your password");
				activity.passwordLayout.setVisibility(View.VISIBLE);
				activity.passwordIcon.setImageResource(R.drawable.login_verify_1);
				activity.step = 1;
			} else {
				activity.msgText.setText("Email address invalid");
				activity.dismissLoading();
			}
		} else {
			activity.msgText.setText("Email address length error");
			activity.dismissLoading();
		}
	}
	
	/**
	 * Accepts 6 to 30 characters after trimming. A 5-character password keeps step unchanged and
	 * shows the length message.
	 */
	static void checkPassword(RegisterByAccountActivity activity){
		AppUtils.logInfo("checkPassword");
		if (activity.passwordInput.getText().toString().trim().length() >= 6
				&& activity.passwordInput.getText().toString().trim().length() <= 30) {
			activity.confirmLayout.setVisibility(View.VISIBLE);
			activity.confirmIcon.setImageResource(R.drawable.login_lock_1);
			activity.msgText.setText("Enter password again");
			activity.nextText.setText("Submit");
			activity.step = 2;
		} else {
			activity.msgText.setText("Password must be greater than 6 and less than 30 numbers or letters.");
		}
	}
	
	/**
	 * Only the trimmed password is compared, so a confirmation with a trailing space does not
	 * match. Length is not checked again here, and only the hash of the confirmation is sent.
	 */
	static void submitRegister(RegisterByAccountActivity activity){
		activity.account = activity.accountInput.getText().toString();
		activity.password = activity.passwordInput.getText().toString().trim();
		activity.confirmPassword = activity.confirmInput.getText().toString();
		if (activity.account != null && activity.password != null && activity.confirmPassword != null
				&& activity.password.equals(activity.confirmPassword)) {
			try {
				activity.confirmPassword = AppUtils.md5String(activity.confirmPassword);
				AppUtils.getHttpClient(activity)
						.post("https://server.example/ch/user/account_register.action",
						RequestParams.buildLoginParams(activity.account, activity.confirmPassword), new RegisterByAccountResponseHandler(activity));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			activity.dismissLoading();
			activity.msgText.setText("error, please check it.");
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_register_account);
		loginText = (TextView)findViewById(R.id.user_register_account_tv_login);
		cancelText = (TextView)findViewById(R.id.common_tv_cancle);
		titleText = (TextView)findViewById(R.id.user_register_account_tv_title);
		msg1Text = (TextView)findViewById(R.id.user_register_account_tv_mgs_1);
		msg2Text = (TextView)findViewById(R.id.user_register_account_tv_mgs_2);
		backIcon = (ImageView)findViewById(R.id.user_register_account_iv_back);
		resetIcon = (ImageView)findViewById(R.id.user_register_account_iv_reset);
		msgText = (TextView)findViewById(R.id.user_register_account_tv_msg);
		findViewById(R.id.user_register_account_iv_icon_account);
		passwordIcon = (ImageView)findViewById(R.id.user_register_account_iv_icon_verify);
		confirmIcon = (ImageView)findViewById(R.id.user_register_account_iv_icon_pwd);
		accountInput = (EditText)findViewById(R.id.user_register_account_et_account);
		passwordInput = (EditText)findViewById(R.id.user_register_account_et_verify);
		confirmInput = (EditText)findViewById(R.id.user_register_account_et_pwd);
		nextText = (TextView)findViewById(R.id.user_register_account_tv_next);
		passwordLayout = (RelativeLayout)findViewById(R.id.user_register_account_rl_msg_2);
		confirmLayout = (RelativeLayout)findViewById(R.id.user_register_account_rl_msg_3);
		
		loginText.setTypeface(SmokingData.getTypeface());
		cancelText.setTypeface(SmokingData.getTypeface());
		titleText.setTypeface(SmokingData.getTypeface());
		msg1Text.setTypeface(SmokingData.getTypeface());
		msg2Text.setTypeface(SmokingData.getTypeface());
		msgText.setTypeface(SmokingData.getTypeface());
		accountInput.setTypeface(SmokingData.getTypeface());
		passwordInput.setTypeface(SmokingData.getTypeface());
		confirmInput.setTypeface(SmokingData.getTypeface());
		nextText.setTypeface(SmokingData.getTypeface());
		
		
        // Same layout rule as the phone screen: type 1 shows the back icon, and type 2 shows
        // cancel and login.
        switch(getIntent().getIntExtra("type", 1)){
		case 1:
			backIcon.setVisibility(View.VISIBLE);
			break;
		case 2:
			cancelText.setVisibility(View.VISIBLE);
			loginText.setVisibility(View.VISIBLE);
			break;
		}
        
		nextText.setOnClickListener(new RegisterStepClickListener(this));
		resetIcon.setOnClickListener(new ResetStepClickListener(this));
		backIcon.setOnClickListener(new RegisterByAccountCancelListener(this));
		cancelText.setOnClickListener(new MainNavClickListener(this));
		msg2Text.setOnClickListener(new AboutClickListener(this));
		loginText.setOnClickListener(new LoginNavClickListener(this));
		new Handler();
		
	}

	
    
    
	/**
	 * Back finishes the screen with result 1003 and the slide-down animation; every other key goes
	 * to the default handling.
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
