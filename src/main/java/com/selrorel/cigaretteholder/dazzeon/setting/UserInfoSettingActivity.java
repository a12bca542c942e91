/*
 * Lets the user edit their nickname, capped at 20 characters, and saves it through SmokingData.
 * onCreate fills the input from the stored nickname, shows how many characters remain and attaches
 * a TextLengthLimitWatcher built on this activity. countView and nicknameInput are
 * package-private, so classes in this package can reach them. The OK button saves and closes, or
 * shows a toast when the text is too long.
 */
package com.selrorel.cigaretteholder.dazzeon.setting;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.common.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class UserInfoSettingActivity extends BaseActivity implements View.OnClickListener {
	
	TextView countView;
	private ImageView okButton;
	EditText nicknameInput;
	private TextView titleView;
	private TextWatcher nicknameWatcher = new TextLengthLimitWatcher(this);
	
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.userinfo_setting_iv_ok:
			int length = nicknameInput.getText().toString().length();
			// The limit is checked again on save, so text over 20 characters is never stored; 21
			// characters gives the toast and leaves the screen open.
			if (length <= 20) {
				SmokingData.getUserInfo().setNickName(nicknameInput.getText().toString());
				SmokingData.saveUserInfo();
				finishWithTransition(R.anim.common_stay, R.anim.push_buttom_out);
			} else {
				Toast.makeText(this, "昵称最大20个字", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userinfo_setting_activity);
		
		this.okButton = ((ImageView) findViewById(R.id.userinfo_setting_iv_ok));
		this.titleView = ((TextView) findViewById(R.id.userinfo_setting_tv_title));
		this.countView = ((TextView) findViewById(R.id.userinfo_setting_tv_nickname_num));
		nicknameInput = ((EditText) findViewById(R.id.userinfo_setting_et_nickname));
		
		this.titleView.setTypeface(SmokingData.getTypeface());
		this.countView.setTypeface(SmokingData.getTypeface());
		this.nicknameInput.setTypeface(SmokingData.getTypeface());
		
		if (SmokingData.hasUserInfo()) {
			// A null nickname or the text "-1" counts as unset and leaves the input empty.
			if ((SmokingData.getUserInfo().getNickName() != null)
					&& (!SmokingData.getUserInfo().getNickName().equals("-1"))) {
				// The remaining count set below is 20 minus the input length, so a stored "Tom"
				// shows 17.
				this.nicknameInput.setText(SmokingData.getUserInfo().getNickName() + "");
			} else {
				this.nicknameInput.setText("");
			}
			// 剩余可输入字数
			this.countView.setText("" + (20 - this.nicknameInput.length()));
		} else {
			// Without stored user info the screen closes at once, but the listener setup after
			// this still runs, since the call returns to onCreate.
			finishWithTransition(R.anim.common_stay, R.anim.push_buttom_out);
		}
		
		this.okButton.setOnClickListener(this);
		this.nicknameInput.addTextChangedListener(this.nicknameWatcher);
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		default:
			return super.onKeyDown(keyCode, event);
		case KeyEvent.KEYCODE_BACK:
			// Back leaves without saving, using the same exit animation as a successful save.
			finishWithTransition(R.anim.common_stay, R.anim.push_buttom_out);
			return true;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Pause and resume are reported to the Umeng analytics agent in pairs.
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
