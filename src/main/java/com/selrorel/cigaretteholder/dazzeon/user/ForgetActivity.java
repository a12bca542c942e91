/*
 * Runs the password-recovery screen: the user enters a phone number, requests an SMS code, then
 * submits that code with a new password. The static helpers sendVerifyCode and resetPassword take
 * the activity and are called from the listeners attached in onCreate. Their replies go to
 * ForgetSendCodeResponseHandler and ResetPasswordResponseHandler, which read the package-visible
 * fields. The phone captured when the code is requested is the one later sent with the reset. A
 * positive countdown blocks a new code request.
 */
package com.selrorel.cigaretteholder.dazzeon.user;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.common.activity.BaseActivity;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.MessageFormat;

public class ForgetActivity extends BaseActivity {

	private ImageView backButton; // 返回
	TextView titleView; // 标题栏，主文字
	EditText accountEdit; // 账号
	EditText verifyEdit; // 验证码
	EditText passwordEdit; // 密码
	TextView msgView; // 提示文字
	TextView msgView2; // 提示文字
	TextView nextButton; // 下一步
	RelativeLayout msgLayout2;
	RelativeLayout msgLayout3;
	String phone; // 用户电话
	String password; // 用户密码

	int lastResult = -1;
	/**
	 * While this is above zero, sendVerifyCode sends nothing and shows the seconds left instead.
	 */
	int countdown = 0; // 验证码倒计时
	int state = 0;


	Runnable countdownTask = new ForgetCountdownTextUpdater(this);

	static void setState(ForgetActivity activity, int value) {
		activity.state = 1;
	}

	// 获取找回密码的短信验证码
	static void sendVerifyCode(ForgetActivity activity) {
		// Only a countdown of zero or less allows a new request.
		if (activity.countdown <= 0) {
			activity.phone = activity.accountEdit.getText().toString();
			// Only an entry that is exactly 11 characters after trimming is accepted. The
			// untrimmed text is kept in phone and sent with 86 in front; for example, 13800000000
			// is sent as tel=8613800000000.
			if (activity.phone != null && activity.phone.trim().length() == 11) {
				try {
					activity.msgView.setText("正在获取验证码...");
					// On this path the loading indicator is left showing; only the rejected-input
					// branches of this method dismiss it.
					AppUtils.getHttpClient(activity)
							.get(MessageFormat.format("http://service.example/ch/verifycode/forget_sms_verify.action?device=DEVICE_ID_PLACEHOLDER&version=1.0.3&d_type=1&safe_code=SAFE_CODE_PLACEHOLDER&debug=true&tel={0}",
							"86" + activity.phone), new ForgetSendCodeResponseHandler(activity));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				activity.msgView.setText("请输入正确的11位手机号码");
				activity.dismissLoading();
			}
		} else if (activity != null) {
			// The toast shows the seconds left (countdown 37 gives 请等待37秒), and loading is closed
			// because no request was made.
			Toast.makeText(activity, "请等待" + activity.countdown + "秒", 1000).show();
			activity.dismissLoading();
		}
	}

	// 校验输入后提交新密码
	static void resetPassword(ForgetActivity activity) {
		activity.password = activity.passwordEdit.getText().toString();
		String verifyCode = activity.verifyEdit.getText().toString();
		// phone comes from the last code request, not from the current text of accountEdit, so a
		// number edited after requesting a code is ignored. The password must be at least 6
		// characters after trimming, and the code's length is not checked.
		if (activity.phone != null && verifyCode != null && activity.password.trim().length() >= 6) {
			try {
				// password is overwritten with the result of AppUtils.md5String, so after this
				// call the field no longer holds the typed text.
				activity.password = AppUtils.md5String(activity.password);
				AppUtils.getHttpClient(activity)
						.get(MessageFormat.format("https://service.example/ch/user/forget_reset_pwd.action?device=DEVICE_ID_PLACEHOLDER&version=1.0.3&d_type=1&safe_code=SAFE_CODE_PLACEHOLDER&verifyCode={0}&tel={1}&pwd={2}&realName=default",
						verifyCode, "86" + activity.phone, activity.password), new ResetPasswordResponseHandler(activity));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			activity.dismissLoading();
			activity.msgView.setText("请检查手机号/验证码/密码，输入是否有误");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_activity);
		titleView = (TextView) findViewById(R.id.forget_activity_top_tv_title);
		backButton = (ImageView) findViewById(R.id.forget_activity_iv_back);
		findViewById(R.id.forget_activity_iv_icon_sendsms);
		msgView = (TextView) findViewById(R.id.forget_activity_tv_msg);
		msgView2 = (TextView) findViewById(R.id.forget_activity_tv_msg2);
		findViewById(R.id.forget_activity_iv_icon_account);
		findViewById(R.id.forget_activity_iv_icon_verify);
		findViewById(R.id.forget_activity_iv_icon_pwd);
		accountEdit = (EditText) findViewById(R.id.forget_activity_et_account);
		verifyEdit = (EditText) findViewById(R.id.forget_activity_et_verify);
		passwordEdit = (EditText) findViewById(R.id.forget_activity_et_pwd);
		nextButton = (TextView) findViewById(R.id.forget_activity_tv_next);
		msgLayout2 = (RelativeLayout) findViewById(R.id.forget_activity_rl_msg_2);
		msgLayout3 = (RelativeLayout) findViewById(R.id.forget_activity_rl_msg_3);


		msgView.setTypeface(SmokingData.getTypeface());
		msgView2.setTypeface(SmokingData.getTypeface());
		accountEdit.setTypeface(SmokingData.getTypeface());
		verifyEdit.setTypeface(SmokingData.getTypeface());
		passwordEdit.setTypeface(SmokingData.getTypeface());
		nextButton.setTypeface(SmokingData.getTypeface());

		accountEdit.setOnFocusChangeListener(new ForgetFocusListener(this));

		msgView2.setOnClickListener(new ForgetResendClickListener(this));
		
		nextButton.setOnClickListener(new ForgetNextClickListener(this));
		
		backButton.setOnClickListener(new ForgetBackClickListener(this));
		new Handler();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				finish();
				this.overridePendingTransition(R.anim.common_stay,
						R.anim.push_buttom_out);
				result = true;
				break;
			default:
				result = super.onKeyDown(keyCode, event);
				break;
		}
		return result;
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
