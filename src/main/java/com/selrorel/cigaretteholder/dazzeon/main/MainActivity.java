/*
 * Hosts the three main tabs and the bottom menu, and drives startup work each time the window
 * gains focus. onCreate adds the home, community and setting fragments to one container, records
 * each in its own SmokingData list, and marks the home list as the one shown. selectMenu then
 * hides the fragment in the current list and shows the chosen one. The fragments register as index
 * listeners in onAttachFragment, and the activity pushes refresh codes to them. Gaining focus also
 * runs a once-per-process version check, a filter prompt, the startup cover and uploads of stored
 * smoking data; losing focus disconnects the holder.
 */
package com.selrorel.cigaretteholder.dazzeon.main;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.blow.BlowBallonActivity;
import com.selrorel.cigaretteholder.dazzeon.common.activity.CommonWebActivity;
import com.selrorel.cigaretteholder.dazzeon.common.activity.BleBaseActivity;
import com.selrorel.cigaretteholder.dazzeon.common.AppState;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.common.data.SmokeHistory;
import com.selrorel.cigaretteholder.dazzeon.common.data.OneSmokeData;
import com.selrorel.cigaretteholder.dazzeon.common.moments.RequestParams;
import com.selrorel.cigaretteholder.dazzeon.common.moments.SyncApi;
import com.selrorel.cigaretteholder.dazzeon.community.CommunityFragment;
import com.selrorel.cigaretteholder.dazzeon.community.cigaproduct.CigaProductDetailActivity;
import com.selrorel.cigaretteholder.dazzeon.history.HistoryActivity;
import com.selrorel.cigaretteholder.dazzeon.home.HomeFragment;
import com.selrorel.cigaretteholder.dazzeon.setting.BindingGifActivity;
import com.selrorel.cigaretteholder.dazzeon.setting.SettingFragment;
import com.selrorel.cigaretteholder.dazzeon.setting.ValueCallback;
import com.selrorel.cigaretteholder.dazzeon.setting.feedback.UserSettingApi;
import com.selrorel.cigaretteholder.dazzeon.view.dialog.DialogAnimation;
import com.selrorel.cigaretteholder.dazzeon.view.dialog.DialogBuilder;
import com.selrorel.cigaretteholder.dazzeon.zxing.MipcaActivityCapture;
import com.selrorel.cigaretteholder.dazzeon.common.service.BleState;
import com.selrorel.cigaretteholder.dazzeon.ble.BleCommands;
import com.selrorel.cigaretteholder.dazzeon.community.CommunityCallback;
import com.selrorel.cigaretteholder.dazzeon.home.HomeActionListener;
import com.holder.core.store.CigaretteItem;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.List;

public class MainActivity extends BleBaseActivity implements View.OnClickListener, View.OnTouchListener, CommunityCallback, HomeActionListener, ValueCallback {
	
	/**
	 * Set to the newest activity in onCreate and never cleared here, so it is null before the
	 * first onCreate. onClick uses it as the Context for its intents.
	 */
	private static MainActivity instance = null;
	
	/**
	 * Set by onAttachFragment, as are the other two listeners; refreshFragments and
	 * onWindowFocusChanged call through them, so the matching fragments must already be attached.
	 */
	OnIndexChangeListener homeListener;
	private OnIndexChangeListener communityListener;
	private OnIndexChangeListener settingListener;

	private TextView tipsText;
	
	RelativeLayout coverLayout;
	private LinearLayout menu1Layout;
	private LinearLayout menu2Layout;
	private LinearLayout menu3Layout;
	private ImageView menu1Icon;
	private ImageView menu2Icon;
	private ImageView menu3Icon;
	private ImageView coverImage;
	private TextView menu1Label;
	private TextView menu2Label;
	private TextView menu3Label;
	private TextView skipText;
	LinearLayout discoverLayout;
	private LinearLayout historyLayout;
	private LinearLayout gameLayout;
	private LinearLayout mallLayout;
	private TextView historyLabel;
	private TextView gameLabel;
	private TextView mallLabel;
	
	// 连续两次按返回退出应用程序
	private long lastBackPressTime = 0;
	
	public MainActivity() {
		new PlaceholderTask(this);
	}

	/**
	 * Shows a cancelable fade-in dialog with the given text; the dismiss listener is attached to
	 * the same builder only after show() has been called.
	 */
	private void showMessage(String msg) {
		DialogBuilder builder = DialogBuilder.getInstance(MainActivity.this);
		builder.withCancelable(true).withMessage(msg).withDuration(500).withEffect(DialogAnimation.Fadein)
				.withCallback(new EmptyDialogCallback(null)).show();
		builder.setOnDismissListener(new DialogDismissListener(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		AppUtils.logInfo("onActivityResult --> " + resultCode);
		// Switches on the result code, not the request code: any child screen that returns 3001
		// has that code forwarded to the home fragment, whichever request started it.
		switch (resultCode) {
			case 3001:
				homeListener.onIndexChanged(resultCode);
				break;
			default:
				break;
		}
	}
	
	/**
	 * Resets all three menu items to the grey idle look, then highlights the chosen one and swaps
	 * fragments. The list last stored with setYearList holds the fragment now on screen: its
	 * element 0 is hidden, element 0 of the chosen tab's list is shown, and the chosen list is
	 * stored as the new current one. Example: with home showing, tapping menu 3 hides home, shows
	 * settings and makes the month list current.
	 */
	private void selectMenu(int resourceId) {
		// Outside Chinese locales the discover panel that menu 2 opens is closed whenever a tab is
		// selected.
		if (!SmokingData.isZhLanguage(this)) {
			discoverLayout.setVisibility(View.GONE);
		}
		menu1Icon.setImageResource(R.drawable.main_bottom_btn_1);
		menu2Icon.setImageResource(R.drawable.main_bottom_btn_2);
		menu3Icon.setImageResource(R.drawable.main_bottom_btn_3);
		menu1Label.setTextColor(Color.parseColor("#999999"));
		menu2Label.setTextColor(Color.parseColor("#999999"));
		menu3Label.setTextColor(Color.parseColor("#999999"));
		switch (resourceId) {
			case R.id.main_bottom_ll_menu_1:
				menu1Icon.setImageResource(R.drawable.main_bottom_btn_1_2);
				menu1Label.setTextColor(Color.parseColor("#07d5a0"));
				getFragmentManager()
						.beginTransaction()
						.hide((Fragment) SmokingData.getYearList().get(0))
						.show((Fragment) SmokingData.getDayList().get(0))
						.commit();
				SmokingData.setYearList(SmokingData.getDayList());
				break;
			case R.id.main_bottom_ll_menu_2:
				menu2Icon.setImageResource(R.drawable.main_bottom_btn_2_2);
				menu2Label.setTextColor(Color.parseColor("#07d5a0"));
				getFragmentManager()
						.beginTransaction()
						.hide((Fragment) SmokingData.getYearList().get(0))
						.show((Fragment) SmokingData.getWeekList().get(0))
						.commit();
				SmokingData.setYearList(SmokingData.getWeekList());
				break;
			case R.id.main_bottom_ll_menu_3:
				menu3Icon.setImageResource(R.drawable.main_bottom_btn_3_2);
				menu3Label.setTextColor(Color.parseColor("#07d5a0"));
				getFragmentManager()
						.beginTransaction()
						.hide((Fragment) SmokingData.getYearList().get(0))
						.show((Fragment) SmokingData.getMonthList().get(0))
						.commit();
				SmokingData.setYearList(SmokingData.getMonthList());
				break;
			default:
				break;
		}
	}

	public static MainActivity getInstance()
	{
		return MainActivity.instance;
	}

	/**
	 * On logout: drops the connection to the holder and closes its GATT client. The service stays
	 * bound, so a holder bound later can be synced again.
	 */
	public final void clearBluetoothService() {
		// Does nothing when no service is bound.
		if (BleState.service != null) {
			BleState.service.disconnect();
			BleState.service.closeGatt();
		}
	}

	/**
	 * Sends code 999 to all three fragments, so all three listeners must be set before this is
	 * called.
	 */
	private void refreshFragments() {
		homeListener.onIndexChanged(999);
		communityListener.onIndexChanged(999);
		settingListener.onIndexChanged(999);
	}
	
	@Override
	public final void onAction(final int resourceId) {
		// 2001 starts a holder sync. In Chinese locales the defaults are loaded first. Elsewhere
		// the chosen cigarette data must reach its minimums (co and tar at least 500, nicotine at
		// least 50, a nonzero price); otherwise a guide dialog is shown, syncState becomes -5 and
		// nothing else happens.
		if (resourceId == 2001) {
			// 增加蓝牙状态判断
			boolean enabledBluetooth = false;
			if (SmokingData.isZhLanguage(this)) {
				SmokingData.initDefaults(this);
			} else if (SmokingData.getCigaretteData().getCo() < 500 || SmokingData.getCigaretteData().getNicotine() < 50 
					|| SmokingData.getCigaretteData().getTar() < 500 
					|| SmokingData.getCigaretteData().getPrice() == 0) {
				this.runOnUiThread(new GuideDialogRunnable(this));
				SmokingData.syncState = -5;
				return;
			}
			// With no adapter yet, one is fetched but enabledBluetooth stays false, so that press
			// ends with syncState -4. A disabled adapter also ends with -4, after asking the
			// system to enable Bluetooth with request code 1111.
			if (BleState.adapter != null) {
				if (!BleState.adapter.isEnabled()) {
					Intent intent = new Intent(
							"android.bluetooth.adapter.action.REQUEST_ENABLE");
					startActivityForResult(intent, 1111);
				} else {
					enabledBluetooth = true;
				}
			} else {
				BleState.adapter = BleCommands.getBluetoothAdapter(MainActivity.this);
			}
			if (enabledBluetooth) {
				// Only a logged-in user gets a scan, at BLE step 3; otherwise syncState becomes
				// -2.
				if (SmokingData.hasLoggedInUser()) {
					SmokingData.setBleStep(3);
					startScan();
				} else {
					SmokingData.syncState = -2;
				}
			} else {
				SmokingData.syncState = -4;
			}
		} else if (resourceId == -99) {
			// -99 shows a health tip only once the day's count reaches 70% of the user's daily
			// amount. With a daily amount of 10, a count of 6 shows nothing, 8 gives tip 1, 10
			// gives tip 2 and 12 gives tip 3.
			boolean surplus = SmokingData.getTotals().getSmokeAmount() < SmokingData.getUserInfo()
					.getDayAmount() * 0.7;
			if (!surplus) {
				if (SmokingData.getTotals().getSmokeAmount() < SmokingData.getUserInfo()
						.getDayAmount()) {
					showMessage(this.getResources().getString(R.string.main_activity_healthtips_1));
				} else if (SmokingData.getTotals().getSmokeAmount() == SmokingData.getUserInfo()
						.getDayAmount()) {
					showMessage(this.getResources().getString(R.string.main_activity_healthtips_2));
				} else if (SmokingData.getTotals().getSmokeAmount() > SmokingData.getUserInfo()
						.getDayAmount()) {
					showMessage(this.getResources().getString(R.string.main_activity_healthtips_3));
				}
			}
		} else if (resourceId == 2002) {
			// 2002 opens the binding screen with request code 1001 and 2003 opens the code scanner
			// with request code 2, both sliding up from the bottom; 999 refreshes every fragment.
			Intent intent = new Intent();
			intent.setClass(this, BindingGifActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(intent, 1001);
			this.overridePendingTransition(R.anim.push_buttom_in, R.anim.common_stay);
		} else if (resourceId == 2003) {
			Intent intent = new Intent();
			intent.setClass(this, MipcaActivityCapture.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(intent, 2);
			this.overridePendingTransition(R.anim.push_buttom_in, R.anim.common_stay);
		} else if (resourceId == 999) {
			refreshFragments();
		}
	}
	
	/**
	 * Ignores the value and refreshes all three fragments.
	 */
	@Override
	public final void setValue(final int value) {
		refreshFragments();
	}
	
	@Override
	public void onAttachFragment(Fragment fragment) {
		// Matches on the exact class name, so a subclass of these fragments is not registered. A
		// fragment that cannot be cast to OnIndexChangeListener makes this throw a
		// ClassCastException, and super is then never reached.
		if (fragment.getClass().getName()
				.equals(HomeFragment.class.getName())) {
			try {
				homeListener = (OnIndexChangeListener) fragment;
			} catch (Exception e) {
				throw new ClassCastException(toString()
						+ " must implement OnMainListener");
			}
		}  
		if (fragment.getClass().getName()
				.equals(CommunityFragment.class.getName())) {
			try {
				communityListener = (OnIndexChangeListener) fragment;
			} catch (Exception e) {
				throw new ClassCastException(toString()
						+ " must implement OnMainListener");
			}
		} if (fragment.getClass().getName()
				.equals(SettingFragment.class.getName())) {
			try {
				settingListener = (OnIndexChangeListener) fragment;
			} catch (Exception e) {
				throw new ClassCastException(toString()
						+ " must implement OnMainListener");
			}
		}
		super.onAttachFragment(fragment);
	}
	
	@Override
	public void onClick(final View view) {
		// Shared intent for the three discover-panel entries; the other branches ignore it.
		Intent intent = new Intent();
		switch (view.getId()) {
			case R.id.main_bottom_ll_menu_1:
				selectMenu(view.getId());
				break;
			case R.id.main_bottom_ll_menu_2:
				// Outside Chinese locales, menu 2 fades the discover panel in over 400 ms instead
				// of switching tabs.
				if (!SmokingData.isZhLanguage(this)) {
					Animation alphaAnim = new AlphaAnimation(0, 1);
					alphaAnim.setDuration(400);
					alphaAnim.setAnimationListener(new DiscoverFadeInListener(this));
					discoverLayout.startAnimation(alphaAnim);
					discoverLayout.setVisibility(View.VISIBLE);
				} else {
					selectMenu(view.getId());
				}
				break;
			case R.id.main_bottom_ll_menu_3:
				selectMenu(view.getId());
				break;
			// Tapping the cover background or the skip text hides the startup cover before
			// SplashHideTask does.
			case R.id.main_cover_ll_bg:
				coverLayout.setVisibility(View.GONE);
				break;
			case R.id.main_cover_iv_img:
				//跳转到商品详情页面
				Intent productIntent = new Intent(this
						, CigaProductDetailActivity.class);
				productIntent.putExtra("cigaProductUid"
						, "dc5020b256b54965b4429e2b6050d1a8");
				this.startActivity(productIntent);
				this.overridePendingTransition(R.anim.slide_right_in, R.anim.common_stay);
				break;
			case R.id.main_cover_tv_skip:
				coverLayout.setVisibility(View.GONE);
				break;
			case R.id.main_activity_discover_ll_history:
				intent.setClass(instance, HistoryActivity.class);
				this.startActivity(intent);
				this.overridePendingTransition(R.anim.slide_right_in, R.anim.common_stay);
				break;
			case R.id.main_activity_discover_ll_game:
				intent.setClass(instance, BlowBallonActivity.class);
				this.startActivity(intent);
				this.overridePendingTransition(R.anim.slide_right_in, R.anim.common_stay);
				break;
			case R.id.main_activity_discover_ll_mall:
				intent.setClass(instance, CommonWebActivity.class);
				// The agency page is picked by locale, with a Chinese path or an English path.
				if (SmokingData.isZhLanguage(this)) {
					intent.putExtra("url", "http://www.vendor.example/app_agency.html");
				} else {
					intent.putExtra("url", "http://www.vendor.example/en/app_agency.html");
				}
				this.startActivity(intent);
				this.overridePendingTransition(R.anim.push_buttom_in, R.anim.common_stay);
				break;
			case R.id.main_activity_discover_ll_bg:
				discoverLayout.setVisibility(View.GONE);
				break;
		}
	}
	
	@Override
    protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		// Set before any click listener is attached, so onClick always finds instance non-null.
		instance = this;
		// Nothing is laid out yet: the background takes the screen's size so that measureView can
		// read it before the fragments size their views from it.
		View bgView = findViewById(R.id.main_rl_bg);
		bgView.layout(0, 0, (int) AppUtils.getDisplayValue(this, 1), (int) AppUtils.getDisplayValue(this, 2));
		SmokingData.measureView(bgView, this);
		coverLayout = (RelativeLayout) findViewById(R.id.main_cover_ll_bg);
		skipText = (TextView) findViewById(R.id.main_cover_tv_skip);
		menu1Layout = (LinearLayout) findViewById(R.id.main_bottom_ll_menu_1);
		menu2Layout = (LinearLayout) findViewById(R.id.main_bottom_ll_menu_2);
		menu3Layout = (LinearLayout) findViewById(R.id.main_bottom_ll_menu_3);
		menu1Label = (TextView) findViewById(R.id.main_bottom_tv_menu_1);
		menu2Label = (TextView) findViewById(R.id.main_bottom_tv_menu_2);
		menu3Label = (TextView) findViewById(R.id.main_bottom_tv_menu_3);
		menu1Icon = (ImageView) findViewById(R.id.main_bottom_iv_menu_1);
		menu2Icon = (ImageView) findViewById(R.id.main_bottom_iv_menu_2);
		menu3Icon = (ImageView) findViewById(R.id.main_bottom_iv_menu_3);
		coverImage = (ImageView) findViewById(R.id.main_cover_iv_img);
		skipText.setTypeface(SmokingData.getTypeface());
		menu1Label.setTypeface(SmokingData.getTypeface());
		menu2Label.setTypeface(SmokingData.getTypeface());
		menu3Label.setTypeface(SmokingData.getTypeface());
		//发现更多功能小图标
		discoverLayout = (LinearLayout) findViewById(R.id.main_activity_discover_ll_bg);
		historyLayout = (LinearLayout) findViewById(R.id.main_activity_discover_ll_history);
		gameLayout = (LinearLayout) findViewById(R.id.main_activity_discover_ll_game);
		mallLayout = (LinearLayout) findViewById(R.id.main_activity_discover_ll_mall);
		historyLabel = (TextView) findViewById(R.id.main_activity_discover_tv_history);
		gameLabel = (TextView) findViewById(R.id.main_activity_discover_tv_game);
		mallLabel = (TextView) findViewById(R.id.main_activity_discover_tv_mall);
		historyLabel.setTypeface(SmokingData.getTypeface());
		gameLabel.setTypeface(SmokingData.getTypeface());
		mallLabel.setTypeface(SmokingData.getTypeface());

		coverLayout.setOnClickListener(this);
		skipText.setOnClickListener(this);
		menu1Layout.setOnClickListener(this);
		menu2Layout.setOnClickListener(this);
		menu3Layout.setOnClickListener(this);
		discoverLayout.setOnClickListener(this);
		historyLayout.setOnClickListener(this);
		gameLayout.setOnClickListener(this);
		mallLayout.setOnClickListener(this);
		coverImage.setOnClickListener(this);
		new Handler();

		// Emptied first so that each of the three lists holds exactly one fragment, the element 0
		// that selectMenu reads.
		SmokingData.resetLists();

		fragmentManager = getFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		HomeFragment homeFragment = new HomeFragment();
		// All three fragments share one container and only the home one stays visible. The home
		// list is stored as current after the commit, so selectMenu knows which fragment to hide
		// first.
		transaction.add(R.id.main_ll_center_fragment
				, homeFragment, "HomeFragment");
		SmokingData.getDayList().add(homeFragment);

		CommunityFragment communityFragment = new CommunityFragment();
		transaction.add(R.id.main_ll_center_fragment
				, communityFragment, "CommunityFragment");
		SmokingData.getWeekList().add(communityFragment);
		transaction.hide(communityFragment);

		SettingFragment settingFragment = new SettingFragment();
		transaction.add(R.id.main_ll_center_fragment
				, settingFragment, "SettingFragment");
		SmokingData.getMonthList().add(settingFragment);
		transaction.hide(settingFragment);

		transaction.addToBackStack("init");
		transaction.commit();
		SmokingData.setYearList(SmokingData.getDayList());

		initService();
		
		tipsText = (TextView) findViewById(R.id.tvvvvvv);
		tipsText.setTypeface(SmokingData.getTypeface());
		tipsText.setMovementMethod(ScrollingMovementMethod.getInstance());
	}	

	@Override
	public boolean onKeyDown(final int key, final KeyEvent event) {
		boolean res = false;
		switch (key) {
			case KeyEvent.KEYCODE_BACK:
				long curTime = System.currentTimeMillis();
				// Back is always consumed. A press more than 2000 ms after the last toast shows
				// the exit toast and restarts the window; a second press inside it finishes the
				// activity. Because lastBackPressTime starts at 0, the first press always shows
				// the toast. Example: presses at 0 and 1500 ms exit, while presses at 0 and 2500
				// ms show two toasts.
				if (curTime - lastBackPressTime > 2000) {
					Toast toast = Toast.makeText(this.getApplicationContext(), this.getResources().getString(R.string.main_activity_exit), Toast.LENGTH_SHORT);
					toast.show();
					lastBackPressTime = curTime;
				} else {
					AppUtils.finishActivityWithTransition(this, 2);
				}
				res = true;
				break;
			default:
				res = super.onKeyDown(key, event);
		}
		return res;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The analytics pause here and the resume in onResume follow the activity lifecycle in
		// pairs.
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs on every focus gain, including returns from dialogs and child screens, so all the
		// work below repeats except the parts gated by the AppState flags.
		if (hasFocus) {
			refreshFragments();
			SmokingData.enabled = true;
			
			// After the general 999 refresh, the home fragment also gets codes 1 and 2.
			homeListener.onIndexChanged(1);
			homeListener.onIndexChanged(2);
			// 判断是否进入新的一天
			Date lastDate = AppUtils.parseDate(SmokingData.getTotals().getTimeYear()
					+ "-" + SmokingData.getTotals().getTimeMonth()
					+ "-" + SmokingData.getTotals().getTimeDay());
			// The totals are reset when their stored date is more than 24 hours (86,400,000 ms)
			// from now in either direction: 25 hours apart resets them and 23 hours does not. Home
			// is then sent code 1 again.
			if (Math.abs(System.currentTimeMillis() - lastDate.getTime()) > 86400000) {
				SmokingData.resetTotals();
				homeListener.onIndexChanged(1);
			}
			// AppState fields are static, so the version check here and the filter prompt below
			// each run at most once per process, not once per focus gain.
			if (AppState.lastSyncState == 0) {
				AppState.lastSyncState = 1;
				// 根据本地版本是否最新
				AppUtils.getHttpClient(MainActivity.this)
						.post("https://vendor.example/ch/appinfo/version.action",
								RequestParams.buildVersionParams(AppUtils.getVersionCode(this)),
								new LatestVersionHandler(MainActivity.this));
			}
			// A filter of -1 also passes the 3000 test. The flag is set even with no user logged
			// in, so in that case the prompt never appears later in the same process. The value
			// shown is filter/100, with -1 shown as 0; for example, 2500 is shown as 25.
			if (AppState.launchCount == 0 && SmokingData.getChDevice().getFilter() < 3000) {
				AppState.launchCount = 1;
				if (SmokingData.hasLoggedInUser()) {
					// 判断烟弹是否小于30，若小于则提醒换滤网
					DialogBuilder
							.getInstance(MainActivity.this)
							.withCancelable(true)
							.withMessage(getResources().getString(R.string.main_activity_replace_filter_1)
									+ (SmokingData
											.getChDevice().getFilter() == -1 ? 0
											: SmokingData
													.getChDevice().getFilter() / 100)
									+ getResources().getString(R.string.main_activity_replace_filter_2))
							.withDuration(500).withEffect(DialogAnimation.Fadein)
							.withCallback(new StartupDialogCallback(this)).show();
				}
			}

			// The cover is shown only on the first focus gain and is hidden by SplashHideTask
			// after 3000 ms; later focus gains hide it at once.
			if (AppState.defaultFlag == 0) {
				AppState.defaultFlag = 1;
				// 显示默认图片覆盖层
				coverLayout.setVisibility(View.VISIBLE);
				coverLayout.postDelayed(
						new SplashHideTask(MainActivity.this), 3000L);
			} else {
				coverLayout.setVisibility(View.GONE);
			}

			// Only logs; the uploads below are gated separately by hasUserInfo.
			if (SmokingData.getUserInfo() == null) {
				AppUtils.logInfo("getUserInfof is null");
			} else if (SmokingData.getUserInfo().getToken() == null) {
				AppUtils.logInfo("getUserInfo().getToken() is null");
			}
			// Unsynced grouped histories and unsynced store items are each sent as one request per
			// item, without waiting for replies; user info is sent only when stored data exists.
			if (SmokingData.hasUserInfo()) {
				// 上传所有未同步的烟支信息
				List<SmokeHistory> listHistory = SmokingData
						.loadGroupedRecords(true, true, 0, false, this);
				for (int i = 0; i < listHistory.size(); ++i) {
					SyncApi.uploadSmokeHistory(this, listHistory.get(i), null);
				}
				// 上传所有未同步的香烟信息
				List<CigaretteItem> listStore = SmokingData.loadStoreItems(true);
				for (int i = 0; i < listStore.size(); ++i) {
					SyncApi.uploadStoreItem(this, listStore.get(i), null);
				}
				if (SmokingData.hasStoredData()) {
					UserSettingApi.updateUserInfo(this, null);
				}
			}
			
			// Every record from loadAllRecords is posted on each focus gain, whether or not a user
			// is logged in, and each handler receives that record's id.
			List<OneSmokeData> records = SmokingData.loadAllRecords();
			for (int i = 0; i < records.size(); ++i) {
				int code = records.get(i).getId();
				// 更新code对应的烟支
				AppUtils.getHttpClient(this).post(
						"https://vendor.example/ch/onesmokedata/uploadinfo.action",
						RequestParams.buildSmokeRecordParams(records.get(i)),
						new UploadSmokeDataHandler(MainActivity.this, code));
			}
		} else {
			// Losing focus drops the holder connection but leaves GATT open, unlike
			// clearBluetoothService.
			SmokingData.enabled = false;
			if (BleState.service != null) {
				BleState.service.disconnect();
			}
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionevent) {
		return false;
	}
}
