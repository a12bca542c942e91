/*
 * Shows the stored profile from SmokingData.getUserInfo() and lets the user change it. Sex cycles
 * on each tap, age and smoked count are picked on seek bars, and the nickname row opens
 * UserInfoSettingActivity. The tags of valueAge and valueSmoked are shared mode flags, 1 for text
 * and 2 for seek bar, so onClick first commits and closes an open bar before handling any other
 * click. refreshProfile fills the views and resets those flags; it runs in onCreate and whenever
 * the window regains focus. Each change is written back at once with SmokingData.saveUserInfo().
 */
package com.selrorel.cigaretteholder.dazzeon.setting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.common.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * @Describe: 个人信息设置主页面
 */
public class UserProfileActivity extends BaseActivity implements View.OnClickListener {
	private TextView				titleView;
	private TextView				labelInfo1;				// info 1 标签
	private TextView				labelNickname;
	private TextView				labelInfo3;				// info 3 标签
	private TextView				labelSex;				// info 4 标签
	private TextView				labelAge;				// info 5 标签
	private TextView				labelSmoked;				// info 6 标签
	private TextView				labelPhone;				// info 7 标签
	private TextView				labelInfo8;				// info 8 标签
	private TextView				labelInfo9;				// info 9 标签
	private TextView				labelInfo10;			// info 10 标签
	/**
	 * Shows the nickname, or the please-select text when none is stored.
	 */
	private TextView				valueNickname;
	private TextView				valueInfo3;				// info 3 值
	/**
	 * Its tag mirrors the sex shown: 0 for none, and 1 and 2 as stored in the user info.
	 */
	private TextView				valueSex;				// info 4 值
	/**
	 * Package-visible, unlike the other views. The tag holds text mode (1) or seek-bar mode (2),
	 * and the text holds the number being edited.
	 */
	TextView						valueAge;				// info 5 值
	TextView						valueSmoked;				// info 6 值
	/**
	 * Masked phone number; it is left unset unless the account is 13 characters long.
	 */
	private TextView				valuePhone;				// info 7 值
	private TextView				valueInfo8;				// info 8 值
	private TextView				valueInfo9;				// info 9 值
	private TextView				valueInfo10;			// info 10 值
	/**
	 * Its range is set in onCreate: 0 to 42 for age and 0 to 45 for smoked.
	 */
	private SeekBar					seekBarAge;			// info 5 进度条
	private SeekBar					seekBarSmoked;			// info 6 进度条
	/**
	 * rootLayout, contentLayout, menu3, menu8, menu9 and menu10 get the click listener but have no
	 * case in onClick's switch, so tapping them only commits an open seek bar.
	 */
	private LinearLayout			rootLayout;
	private LinearLayout			contentLayout;
	private ImageView				closeButton;
	private LinearLayout			nicknameMenu;
	private LinearLayout			menu3;					// 3号选项
	private LinearLayout			sexMenu; 					// 4号选择
	private LinearLayout			ageMenu;					// 5号选项
	private LinearLayout			smokedMenu;					// 6号选项
	private LinearLayout			phoneMenu;					// 7号选项
	private LinearLayout			menu8;					// 8号选项
	private LinearLayout			menu9;					// 9号选项
	private LinearLayout			menu10; 				// 10号选项
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_profile_activity);
		closeButton = (ImageView) findViewById(R.id.setting_profile_iv_close);
		findViewById(R.id.setting_profile_ll_menu_1);
		nicknameMenu = (LinearLayout) findViewById(R.id.setting_profile_ll_menu_nickname);
		menu3 = (LinearLayout) findViewById(R.id.setting_profile_ll_menu_3);
		sexMenu = (LinearLayout) findViewById(R.id.setting_profile_ll_menu_4);
		ageMenu = (LinearLayout) findViewById(R.id.setting_profile_ll_menu_5);
		smokedMenu = (LinearLayout) findViewById(R.id.setting_profile_ll_menu_6);
		phoneMenu = (LinearLayout) findViewById(R.id.setting_profile_ll_menu_7);
		menu8 = (LinearLayout) findViewById(R.id.setting_profile_ll_menu_8);
		menu9 = (LinearLayout) findViewById(R.id.setting_profile_ll_menu_9);
		menu10 = (LinearLayout) findViewById(R.id.setting_profile_ll_menu_10);
		titleView = (TextView) findViewById(R.id.setting_profile_tv_title);
		labelInfo1 = (TextView) findViewById(R.id.setting_profile_tv_info_1_s);
		labelNickname = (TextView) findViewById(R.id.setting_profile_tv_info_nickname_s);
		labelInfo3 = (TextView) findViewById(R.id.setting_profile_tv_info_3_s);
		labelSex = (TextView) findViewById(R.id.setting_profile_tv_info_4_s);
		labelAge = (TextView) findViewById(R.id.setting_profile_tv_info_5_s);
		labelSmoked = (TextView) findViewById(R.id.setting_profile_tv_info_6_s);
		labelPhone = (TextView) findViewById(R.id.setting_profile_tv_info_7_s);
		labelInfo8 = (TextView) findViewById(R.id.setting_profile_tv_info_8_s);
		labelInfo9 = (TextView) findViewById(R.id.setting_profile_tv_info_9_s);
		labelInfo10 = (TextView) findViewById(R.id.setting_profile_tv_info_10_s);
		
		findViewById(R.id.setting_profile_iv_info_1);
		valueNickname = (TextView) findViewById(R.id.setting_profile_tv_info_nickname);
		valueInfo3 = (TextView) findViewById(R.id.setting_profile_tv_info_3);
		valueSex = (TextView) findViewById(R.id.setting_profile_tv_info_4);
		valueAge = (TextView) findViewById(R.id.setting_profile_tv_info_5);
		valueSmoked = (TextView) findViewById(R.id.setting_profile_tv_info_6);
		valuePhone = (TextView) findViewById(R.id.setting_profile_tv_info_7);
		valueInfo8 = (TextView) findViewById(R.id.setting_profile_tv_info_8);
		valueInfo9 = (TextView) findViewById(R.id.setting_profile_tv_info_9);
		valueInfo10 = (TextView) findViewById(R.id.setting_profile_tv_info_10);
		seekBarAge = (SeekBar) findViewById(R.id.setting_profile_sb_info_5);
		seekBarSmoked = (SeekBar) findViewById(R.id.setting_profile_sb_info_6);
		rootLayout = (LinearLayout) findViewById(R.id.setting_profile_ll_root);
		contentLayout = (LinearLayout) findViewById(R.id.setting_profile_ll_content);
		
		// 设置字体
		titleView.setTypeface(SmokingData.getTypeface());
		labelInfo1.setTypeface(SmokingData.getTypeface());
		labelNickname.setTypeface(SmokingData.getTypeface());
		labelInfo3.setTypeface(SmokingData.getTypeface());
		labelSex.setTypeface(SmokingData.getTypeface());
		labelAge.setTypeface(SmokingData.getTypeface());
		labelSmoked.setTypeface(SmokingData.getTypeface());
		labelPhone.setTypeface(SmokingData.getTypeface());
		labelInfo8.setTypeface(SmokingData.getTypeface());
		labelInfo9.setTypeface(SmokingData.getTypeface());
		labelInfo10.setTypeface(SmokingData.getTypeface());
		valueNickname.setTypeface(SmokingData.getTypeface());
		valueInfo3.setTypeface(SmokingData.getTypeface());
		valueSex.setTypeface(SmokingData.getTypeface());
		valueAge.setTypeface(SmokingData.getTypeface());
		valueSmoked.setTypeface(SmokingData.getTypeface());
		valuePhone.setTypeface(SmokingData.getTypeface());
		valueInfo8.setTypeface(SmokingData.getTypeface());
		valueInfo9.setTypeface(SmokingData.getTypeface());
		valueInfo10.setTypeface(SmokingData.getTypeface());
		
		// This must run before the listeners are set. onClick parses the tags of valueSex,
		// valueAge and valueSmoked, and those tags are first set here.
		refreshProfile();
		closeButton.setOnClickListener(this);
		rootLayout.setOnClickListener(this);
		contentLayout.setOnClickListener(this);
		nicknameMenu.setOnClickListener(this);
		menu3.setOnClickListener(this);
		sexMenu.setOnClickListener(this);
		ageMenu.setOnClickListener(this);
		smokedMenu.setOnClickListener(this);
		phoneMenu.setOnClickListener(this);
		menu8.setOnClickListener(this);
		menu9.setOnClickListener(this);
		menu10.setOnClickListener(this);
		
		// setMax runs after refreshProfile has set the progress, and a ProgressBar lowers any
		// progress above a new max to that max. So a stored age of 50 shows the bar at 42 while
		// the text still reads 50.
		seekBarAge.setMax(42);
		seekBarAge.setOnSeekBarChangeListener(new AgeSeekBarListener(this));
		
		seekBarSmoked.setMax(45);
		seekBarSmoked.setOnSeekBarChangeListener(new SmokedSeekBarListener(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// flag stays true for the back key, so that event is consumed here after finishing with a
		// slide-out; other keys return whatever the base class decides.
		boolean flag = true;
		switch (keyCode) {
			// 返回键
			case KeyEvent.KEYCODE_BACK:
				finish();
				overridePendingTransition(0, R.anim.slide_right_out);
				break;
			default:
				flag = super.onKeyDown(keyCode, event);
				break;
		}
		return flag;
	}

	@Override
	protected void onPause() {
		// MobclickAgent.onPause pairs with the onResume call below, so the analytics session
		// covers only the time this screen is in front.
		super.onPause();
		// 友盟统计
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 友盟统计
		MobclickAgent.onResume(this);
	}

	/**
	 * 点击事件处理
	 */
	@Override
	public void onClick(View v) {
		// Seek-bar mode takes priority over the clicked view. If the age bar is open, any click,
		// even on the row that opened it, fades the label back in, fades the bar out and commits
		// the shown number, and the view's own action is dropped.
		if (Integer.parseInt("" + valueAge.getTag()) == 2) {
			// 切换到文字显示
			crossFade(labelAge, seekBarAge);
			valueAge.setTag(1);
			valueAge.setTextColor(Color.parseColor("#999999"));
			valueAge.setTextSize(18);
			String str = valueAge.getText().toString();
			// The value saved is read from valueAge's text, not from seekBarAge.
			if (str != null && !str.equals("")) {
				SmokingData.getUserInfo().setAge(Integer.parseInt(str));
				SmokingData.saveUserInfo();
			}
		} else if (Integer.parseInt("" + valueSmoked.getTag()) == 2) {
			// 切换到文字显示
			crossFade(labelSmoked, seekBarSmoked);
			// Reached only if the age bar is closed. The rows below open one bar at a time, so at
			// most one bar is committed per click.
			valueSmoked.setTag(1);
			valueSmoked.setTextColor(Color.parseColor("#999999"));
			valueSmoked.setTextSize(18);
			String str = valueSmoked.getText().toString();
			if (str != null && !str.equals("")) {
				SmokingData.getUserInfo().setSmoked(Integer.parseInt(str));
				SmokingData.saveUserInfo();
			}
		} else {
			// Reached only when neither seek bar is open.
			switch (v.getId()) {
				// 点击退出
				case R.id.setting_profile_iv_close:
					finishWithTransition(0, R.anim.slide_right_out);
					break;
				// 点击修改昵称
				case R.id.setting_profile_ll_menu_nickname:
					// No result is read back; the nickname row is refilled from SmokingData by
					// refreshProfile when this window regains focus.
					Intent intent = new Intent();
					intent.setClass(this, UserInfoSettingActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.push_buttom_in, R.anim.common_stay);
					break;
				// 点击修改性别
				case R.id.setting_profile_ll_menu_4:
					// The tag cycles 0 to 1, 1 to 2 and 2 back to 1, so tapping never returns to
					// unset; each tap saves and pulses the text.
					switch (Integer.parseInt("" + valueSex.getTag())) {
						case 0:
							valueSex.setTag(1);
							valueSex.setText(getResources().getString(R.string.common_sex_man));
							animateScale(valueSex);
							SmokingData.getUserInfo().setSex(1);
							SmokingData.saveUserInfo();
							break;
						case 1:
							valueSex.setTag(2);
							valueSex.setText(getResources().getString(R.string.common_sex_female));
							animateScale(valueSex);
							SmokingData.getUserInfo().setSex(2);
							SmokingData.saveUserInfo();
							break;
						case 2:
							valueSex.setTag(1);
							valueSex.setText(getResources().getString(R.string.common_sex_man));
							animateScale(valueSex);
							SmokingData.getUserInfo().setSex(1);
							SmokingData.saveUserInfo();
							break;
					}
					
					break;
				case R.id.setting_profile_ll_menu_5:
					// Opens the bar only from text mode. The text is first reset to the stored
					// number so the commit can parse it: a stored age of -1 shows "0", and a click
					// with no slider change then saves 0.
					if (Integer.parseInt("" + valueAge.getTag()) == 1) {
						// 切换到进度条显示
						if (SmokingData.getUserInfo().getAge() == -1) {
							valueAge.setText("0");
						} else {
							valueAge.setText("" + SmokingData.getUserInfo().getAge());
						}
						// While editing, the text uses the accent color at size 22; the commit at
						// the top of onClick restores grey at size 18.
						crossFade(seekBarAge, labelAge);
						valueAge.setTag(2);
						valueAge.setTextColor(getResources().getColor(R.color.common_base_09d7a4));
						valueAge.setTextSize(22);
					}
					break;
				case R.id.setting_profile_ll_menu_6:
					// Same switch as the age row, for the smoked count.
					if (Integer.parseInt("" + valueSmoked.getTag()) == 1) {
						// 切换到进度条显示
						if (SmokingData.getUserInfo().getSmoked() == -1) {
							valueSmoked.setText("0");
						} else {
							valueSmoked.setText("" + SmokingData.getUserInfo().getSmoked());
						}
						crossFade(seekBarSmoked, labelSmoked);
						valueSmoked.setTag(2);
						valueSmoked.setTextColor(getResources().getColor(R.color.common_base_09d7a4));
						valueSmoked.setTextSize(22);
					}
					break;
			
			}
		}
		
	}

	/**
	 * 刷新个人信息
	 */
	private void refreshProfile() {
		// A nickname that is null, "-1" or empty counts as unset and shows the please-select text.
		if (SmokingData.getUserInfo().getNickName() != null && !SmokingData.getUserInfo().getNickName().equals("-1") && !SmokingData.getUserInfo().getNickName().equals("")) {
			// 昵称
			valueNickname.setText("" + SmokingData.getUserInfo().getNickName());
		} else {
			valueNickname.setText(getResources().getString(R.string.common_please_select));
		}
		// A stored sex of -1, or any value other than 1 and 2, leaves the tag at 0 with the
		// please-select text.
		if (SmokingData.getUserInfo().getSex() != -1) {
			// 性别
			switch (SmokingData.getUserInfo().getSex()) {
				case 1:
					valueSex.setText(getResources().getString(R.string.common_sex_man));
					valueSex.setTag(1);
					break;
				case 2:
					valueSex.setText(getResources().getString(R.string.common_sex_female));
					valueSex.setTag(2);
					break;
				default:
					valueSex.setText(getResources().getString(R.string.common_please_select));
					valueSex.setTag(0);
					break;
			}
		} else {
			// 性别
			valueSex.setTag(0);
			valueSex.setText(getResources().getString(R.string.common_please_select));
		}
		// Both tags go back to 1 on every refresh, so text mode is assumed each time the window
		// regains focus.
		valueAge.setTag(1);
		// With age -1, the seek bar's progress is left as it was.
		if (SmokingData.getUserInfo().getAge() != -1) {
			// info 5
			valueAge.setText("" + SmokingData.getUserInfo().getAge());
			seekBarAge.setProgress(SmokingData.getUserInfo().getAge());
		} else {
			valueAge.setText(getResources().getString(R.string.common_please_select));
		}
		
		valueSmoked.setTag(1);
		if (SmokingData.getUserInfo().getSmoked() != -1) {
			// info 6
			valueSmoked.setText("" + SmokingData.getUserInfo().getSmoked());
			seekBarSmoked.setProgress(SmokingData.getUserInfo().getSmoked());
		} else {
			valueSmoked.setText(getResources().getString(R.string.common_please_select));
		}
		
		if (SmokingData.isZhLanguage(this)) {
			// 手机号
			if (SmokingData.getUserInfo().getAccount().length() == 13) {
				// Shows "***" plus the characters from index 9 of the 13-character account, which
				// are its last four.
				valuePhone.setText("***" + SmokingData.getUserInfo().getAccount().substring(9));
			}
		} else {
			// On non-Chinese devices the phone row is hidden rather than filled.
			phoneMenu.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 修改尺寸, 再恢复
	 * 
	 * @param view 要变化的视图
	 */
	private void animateScale(View view) {
		// Grows to 1.5 times its size about the view's center over 300 ms, with an
		// EmptyAnimationListener attached.
		Animation scaleAnimation = new ScaleAnimation(1f, 1.5f, 1f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(300);
		scaleAnimation.setAnimationListener(new EmptyAnimationListener(this));
		view.startAnimation(scaleAnimation);
	}
	
	/**
	 * 两个View交叉淡入淡出, 时长均为300毫秒
	 * 
	 * @param showView 要显示的view
	 * @param hideView 要隐藏的view
	 */
	private void crossFade(View showView, View hideView) {
		Animation alphaAnimation = new AlphaAnimation(0, 1);
		alphaAnimation.setDuration(300);
		alphaAnimation.setAnimationListener(new EmptyAnimationListener(this));
		showView.setVisibility(View.VISIBLE);
		showView.startAnimation(alphaAnimation);
		
		Animation alphaAnimation2 = new AlphaAnimation(1, 0);
		alphaAnimation2.setDuration(300);
		alphaAnimation2.setAnimationListener(new HideOnAnimationEndListener(this, hideView));
		// hideView is made visible too, so the fade-out plays even if it was gone; its
		// HideOnAnimationEndListener is handed the view to act on when the animation ends.
		hideView.setVisibility(View.VISIBLE);
		hideView.startAnimation(alphaAnimation2);
	}
	
	// 有焦点之后刷新信息
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Also runs when a dialog or another activity above this one closes, for example on return
		// from UserInfoSettingActivity; losing focus does nothing.
		if (hasFocus) {
			refreshProfile();
		}
	}

}
