/*
 * Shows the stored user profile and lets the user change gender, height and weight in place,
 * saving each change through SmokingData at once. onCreate fills the rows from
 * SmokingData.getUserInfo() and seeds each value view's tag, and onClick reads those tags as
 * state. A gender tag of 0, 1 or 2 means unset, man or female. A height or weight tag of 2 means
 * that row is being edited, with its SeekBar shown in place of its title. crossFade and
 * animateScale run the animations through listener classes that are given this activity.
 */
package com.selrorel.cigaretteholder.dazzeon.setting;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.umeng.analytics.MobclickAgent;

/**
 * 用户详细信息
 */
public class UserInfoActivity extends Activity implements OnClickListener {
	
	private ImageView closeButton;
	private LinearLayout genderMenu;// 性别
	private LinearLayout heightMenu;// 身高
	private LinearLayout weightMenu;// 体重
	private TextView titleView;
	private TextView nameView;
	private TextView genderView;
	/**
	 * Package-private, so other classes in this package can reach it; its tag holds 1 while the
	 * row is idle and 2 while it is being edited.
	 */
	TextView heightView;
	TextView weightView;
	private TextView nameLabelView;
	private TextView genderLabelView;
	private TextView heightTitleView;
	private TextView weightTitleView;
	private SeekBar heightSeekBar;
	private SeekBar weightSeekBar;
	
	/**
	 * Pops the view to 1.5 times its size over 300 ms; fill-after is not set, so the view returns
	 * to its normal size when the animation ends.
	 */
	private void animateScale(View v) {
		ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.5f, 1.0f,
				1.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f);// 以控件中心为中心放大
		scaleAnimation.setDuration(300);// 300毫秒
		scaleAnimation
				.setAnimationListener(new UserInfoEmptyAnimationListener(this));
		v.startAnimation(scaleAnimation);
	}
	
	/**
	 * Both views are made VISIBLE before animating, so the outgoing view is on screen for its
	 * fade-out even if it was hidden. The fade-out listener is given hideView.
	 */
	private void crossFade(final View showView, final View hideView) {
		AlphaAnimation alphaAnimation1 = new AlphaAnimation(0, 1);
		alphaAnimation1.setDuration(300);// 动画时间毫秒数
		alphaAnimation1
				.setAnimationListener(new UserInfoEmptyAnimationListener(this));
		showView.setVisibility(View.VISIBLE);
		showView.startAnimation(alphaAnimation1);// 淡入
		AlphaAnimation alphaAnimation2 = new AlphaAnimation(1, 0);
		alphaAnimation2.setDuration(300);// 动画时间毫秒数
		alphaAnimation2
				.setAnimationListener(new UserInfoHideAnimationListener(this,
						hideView));
		hideView.setVisibility(View.VISIBLE);
		hideView.startAnimation(alphaAnimation2);// 淡出
	}
	
	@Override
	public void onClick(View v) {
		// A click while the height row is in edit mode ends the edit and saves, whatever view was
		// clicked, and the weight check below works the same way. The tag is turned into text and
		// parsed, so it must already hold a number, which onCreate sets before the listeners are
		// registered.
		if (Integer.parseInt(heightView.getTag() + "") == 2) {// 结束修改身高并保存
			// Fades the title back in and the SeekBar out, the reverse of entering edit mode.
			crossFade(heightTitleView, heightSeekBar);
			heightView.setTag(1);
			heightView.setTextColor(Color.parseColor("#999999"));
			heightView.setTextSize(18);
			String temp = heightView.getText().toString();
			// Blank text is not saved; the height value is stored through setAge and persisted
			// right away.
			if (temp != null && !temp.equals("")) {
				SmokingData.getUserInfo().setAge(Integer.parseInt(temp));
				SmokingData.saveUserInfo();
			}
		} else if (Integer.parseInt(weightView.getTag() + "") == 2) {// 结束修改体重并保存
			crossFade(weightTitleView, weightSeekBar);
			weightView.setTag(1);
			weightView.setTextColor(Color.parseColor("#999999"));
			weightView.setTextSize(18);
			String temp = weightView.getText().toString();
			if (temp != null && !temp.equals("")) {
				// The weight value is stored through setSmoked and persisted right away.
				SmokingData.getUserInfo().setSmoked(Integer.parseInt(temp));
				SmokingData.saveUserInfo();
			}
		} else {
			switch (v.getId()) {
			case R.id.userinfo_activity_iv_close:
				this.finish();
				// Close plays the same slide-down exit as the back key in onKeyDown.
				overridePendingTransition(R.anim.common_stay,
						R.anim.push_buttom_out);
				break;
			case R.id.userinfo_activity_ll_menu_2:// 修改性别
				// Gender cycles on each tap: unset (0) and female (2) both go to man (1), and man
				// goes to female, with the tag, the text and the stored sex changed together.
				switch (Integer.parseInt(genderView.getTag() + "")) {
				case 1:
					genderView.setTag(2);
					genderView.setText(getResources().getString(
							R.string.common_sex_female));
					animateScale(genderView);
					SmokingData.getUserInfo().setSex(2);
					SmokingData.saveUserInfo();
					break;
				case 2:
					genderView.setTag(1);
					genderView.setText(getResources().getString(
							R.string.common_sex_man));
					animateScale(genderView);
					SmokingData.getUserInfo().setSex(1);
					SmokingData.saveUserInfo();
					break;
				case 0:// 未设置
					genderView.setTag(1);
					genderView.setText(getResources().getString(
							R.string.common_sex_man));
					animateScale(genderView);
					SmokingData.getUserInfo().setSex(1);
					SmokingData.saveUserInfo();
					break;
				default:
					break;
				}
				break;
			case R.id.userinfo_activity_ll_menu_3:// 修改身高,seekBar
				// Only an idle row enters edit mode; a tap while a row is editing is caught by the
				// checks at the top of onClick instead.
				if (Integer.parseInt(heightView.getTag() + "") == 1) {
					// A stored -1 means unset and is shown as 0 while editing, so an unset height
					// shows "0" rather than the please-select text set in onCreate.
					if (SmokingData.getUserInfo().getAge() == -1) {
						heightView.setText("0");
					} else {
						heightView.setText(SmokingData.getUserInfo().getAge() + "");
					}
					crossFade(heightSeekBar, heightTitleView);
					heightView.setTag(2);
					// Blue, larger text marks the row being edited; ending the edit restores grey
					// at size 18.
					heightView.setTextColor(Color.parseColor("#48c6ff"));
					heightView.setTextSize(22);
				}
				break;
			case R.id.userinfo_activity_ll_menu_4:// 修改体重,seekBar
				if (Integer.parseInt(weightView.getTag() + "") == 1) {
					if (SmokingData.getUserInfo().getSmoked() == -1) {
						weightView.setText("0");
					} else {
						weightView.setText(SmokingData.getUserInfo().getSmoked() + "");
					}
					crossFade(weightSeekBar, weightTitleView);
					weightView.setTag(2);
					weightView.setTextColor(Color.parseColor("#48c6ff"));
					weightView.setTextSize(22);
				}
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userinfo_activity);
		
		closeButton = (ImageView) findViewById(R.id.userinfo_activity_iv_close);
		findViewById(R.id.userinfo_activity_ll_menu_1);
		genderMenu = (LinearLayout) findViewById(R.id.userinfo_activity_ll_menu_2);
		heightMenu = (LinearLayout) findViewById(R.id.userinfo_activity_ll_menu_3);
		weightMenu = (LinearLayout) findViewById(R.id.userinfo_activity_ll_menu_4);
		titleView = (TextView) findViewById(R.id.userinfo_activity_tv_title);
		nameLabelView = (TextView) findViewById(R.id.userinfo_activity_tv_info_1_s);
		genderLabelView = (TextView) findViewById(R.id.userinfo_activity_tv_info_2_s);
		nameView = (TextView) findViewById(R.id.userinfo_activity_tv_info_1);
		genderView = (TextView) findViewById(R.id.userinfo_activity_tv_info_2);
		heightView = (TextView) findViewById(R.id.userinfo_activity_tv_info_3);
		weightView = (TextView) findViewById(R.id.userinfo_activity_tv_info_4);
		heightTitleView = (TextView) findViewById(R.id.userinfo_activity_tv_title_info_3);
		weightTitleView = (TextView) findViewById(R.id.userinfo_activity_tv_title_info_4);
		heightSeekBar = (SeekBar) findViewById(R.id.userinfo_activity_sb_info_3);
		weightSeekBar = (SeekBar) findViewById(R.id.userinfo_activity_sb_info_4);
		findViewById(R.id.userinfo_activity_rl_content);
		
		titleView.setTypeface(SmokingData.getTypeface());
		nameLabelView.setTypeface(SmokingData.getTypeface());
		genderLabelView.setTypeface(SmokingData.getTypeface());
		nameView.setTypeface(SmokingData.getTypeface());
		genderView.setTypeface(SmokingData.getTypeface());
		heightView.setTypeface(SmokingData.getTypeface());
		weightView.setTypeface(SmokingData.getTypeface());
		heightTitleView.setTypeface(SmokingData.getTypeface());
		weightTitleView.setTypeface(SmokingData.getTypeface());
		
		if (SmokingData.hasUserInfo()) {
			nameView.setText(SmokingData.getUserInfo().getNickName());
		} else {
			nameView.setText("");
		}
		// -1 marks an unset sex, and any value other than 1 or 2 is also shown as please-select
		// with tag 0.
		if (SmokingData.getUserInfo().getSex() != -1) {
			switch (SmokingData.getUserInfo().getSex()) {
			case 1:
				genderView.setText(getResources().getString(R.string.common_sex_man));
				genderView.setTag(1);
				break;
			case 2:
				genderView.setText(getResources().getString(R.string.common_sex_female));
				genderView.setTag(2);
				break;
			default:
				genderView.setText(getResources().getString(
						R.string.common_please_select));
				genderView.setTag(0);
				break;
			}
		} else {
			genderView.setTag(0);
			genderView.setText(getResources().getString(R.string.common_please_select));
		}
		
		// Both rows start idle with tag 1, and a SeekBar is positioned only when a value is
		// stored.
		heightView.setTag(1);
		if (SmokingData.getUserInfo().getAge() != -1) {
			heightView.setText(SmokingData.getUserInfo().getAge() + "");
			heightSeekBar.setProgress(SmokingData.getUserInfo().getAge());
		} else {
			heightView.setText(getResources().getString(R.string.common_please_select));
		}
		
		weightView.setTag(1);
		if (SmokingData.getUserInfo().getSmoked() != -1) {
			weightView.setText(SmokingData.getUserInfo().getSmoked() + "");
			weightSeekBar.setProgress(SmokingData.getUserInfo().getSmoked());
		} else {
			weightView.setText(getResources().getString(R.string.common_please_select));
		}
		
		closeButton.setOnClickListener(this);
		genderMenu.setOnClickListener(this);
		heightMenu.setOnClickListener(this);
		weightMenu.setOnClickListener(this);
		
		// Height progress runs from 0 to 42 and weight from 0 to 45; each change listener is given
		// this activity.
		heightSeekBar.setMax(42);
		heightSeekBar.setOnSeekBarChangeListener(new UserInfoHeightSeekListener(this));
		
		weightSeekBar.setMax(45);
		weightSeekBar.setOnSeekBarChangeListener(new UserInfoWeightSeekListener(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			overridePendingTransition(R.anim.common_stay,
					R.anim.push_buttom_out);
			return true;
		default:
			return super.onKeyDown(keyCode, event);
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
