/*
 * Exercises the Settings tab and the screens it opens, end to end, against the in-process
 * BackendServer and Robolectric's shadows of Bluetooth, dialogs and toasts. Each test starts the
 * host, launches MainActivity from the launcher intent and switches to the third bottom tab.
 * Robolectric records each started sub-screen but never runs it, so the test builds that screen
 * itself from the recorded intent. Background work is awaited by polling with a timeout, and
 * posted main-looper work is run with idleFor. After a sub-screen or dialog closes, the tests
 * replay the window-focus event, because the tab's refresh or upload steps depend on it.
 */
package com.selrorel.cigaretteholder.dazzeon.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.JsonObject;
import com.selrorel.cigaretteholder.dazzeon.AppHost;
import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.common.activity.CommonWebActivity;
import com.selrorel.cigaretteholder.dazzeon.common.data.UserInfo;
import com.selrorel.cigaretteholder.dazzeon.common.data.SmokeHistory;
import com.selrorel.cigaretteholder.dazzeon.common.service.BleState;
import com.selrorel.cigaretteholder.dazzeon.database.CigaretteDatabase;
import com.selrorel.cigaretteholder.dazzeon.home.Holder;
import com.selrorel.cigaretteholder.dazzeon.main.MainActivity;
import com.selrorel.cigaretteholder.dazzeon.user.LoginActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
	private static final String ABOUT = "http://www.vendor.example/product/app_about.html";
	private Application app;
	private ActivityController<MainActivity> controller;
	private MainActivity main;
	/**
	 * The Bluetooth tests assign this before openSettings and later read the registered LE scan
	 * callbacks from its shadow.
	 */
	private BluetoothAdapter adapter;

	@Before
	public void setUp() {
		app = AppHost.start();
	}

	/** Starts the launcher and opens the Settings tab. */
	private void openSettings() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
		main = controller.get();
		// Runs the tasks that setup posted so the bottom menu and fragments are ready before the
		// tab is clicked.
		AppHost.idleFor(0);
		main.findViewById(R.id.main_bottom_ll_menu_3).performClick();
		AppHost.idleFor(0);
	}

	private String text(int id) {
		return text(main.getWindow().getDecorView(), id);
	}

	/**
	 * The static form accepts any root view, so the same helper reads text from sub-activities'
	 * windows as well as from main.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Returns false after five seconds instead of throwing, so every caller wraps it in
	 * assertTrue.
	 */
	private static boolean await(BooleanSupplier done) {
		return AppHost.waitFor(done, 5000);
	}

	private static JSONObject get(String url) throws Exception {
		return AppHost.ask(url, null);
	}

	/**
	 * Reads a private field of the live BackendServer through reflection: "running" is static,
	 * hence get(null), and holds the instance whose field is returned. The unchecked cast means a
	 * caller's declared type that does not match the field fails only when the value is used.
	 */
	@SuppressWarnings("unchecked")
	private static <T> T backend(String field) throws Exception {
		Field running = BackendServer.class.getDeclaredField("running");
		Field value = BackendServer.class.getDeclaredField(field);
		running.setAccessible(true);
		value.setAccessible(true);
		return (T) value.get(running.get(null));
	}

	/** Answers the dialog on top (OK or Cancel); Android then gives the activity its focus back. */
	private void answer(boolean ok) {
		// The assertion stops a dialog that was already dismissed from being answered by mistake.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		AppHost.press(dialog, ok ? R.string.dialog_builder_ok : R.string.dialog_builder_cancel);
		controller.windowFocusChanged(true);
		AppHost.idleFor(0);
	}


	/** Registers an account on the backend and logs in from the Settings tab; returns the backend's login URL. */
	private String logIn() throws Exception {
		// nanoTime makes every registration a new account, so repeated runs never clash with one
		// the backend already holds.
		String account = "u" + System.nanoTime() + "@mail.example";
		// The backend registers and logs in with the MD5 of the password, while the login screen
		// is given the plain password and must hash it the same way.
		String pwd = AppUtils.md5String("secret1");
		get("http://server.example/ch/user/account_register.action?account=" + account + "&pwd=" + pwd);
		main.findViewById(R.id.setting_fragment_ll_menu_1_1).performClick();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		((EditText) login.findViewById(R.id.login_et_account)).setText(account);
		((EditText) login.findViewById(R.id.login_et_pwd)).setText("secret1");
		login.findViewById(R.id.login_tv_login).performClick();
		assertTrue(await(login::isFinishing));
		controller.windowFocusChanged(true);
		// Logging in starts a sync, and waiting until nothing is left marked for upload keeps that
		// traffic from mixing with the test's own steps.
		assertTrue(await(() -> !SmokingData.hasStoredData()));
		// Tests call this URL through AppHost.ask to read the server's token or stored profile for
		// this account.
		return "https://api.example/ch/user/login.action?account=" + account + "&pwd=" + pwd;
	}

	/** Settings' bind row opens the binding screen, whose start button starts the scan. */
	private ActivityController<BindingGifActivity> startBinding() {
		// Clicking the Settings tab again puts it back on top when a test left the home tab
		// selected.
		main.findViewById(R.id.main_bottom_ll_menu_3).performClick();
		main.findViewById(R.id.setting_fragment_ll_menu_1).performClick();
		ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
		// Settings opens the binding screen for a result with request code 2, and the result code
		// is checked later.
		assertEquals(2, opened.requestCode);
		ActivityController<BindingGifActivity> binding = Robolectric.buildActivity(BindingGifActivity.class, opened.intent).setup();
		// The start button begins the LE scan; the scan callback it registers on the shadow
		// adapter is what the tests fire or count.
		binding.get().findViewById(R.id.bindinggif_activity_tv_start).performClick();
		return binding;
	}

	@Test
	public void dailyLimitIsSavedShownAndDrawnOnHome() {
		openSettings();
		main.findViewById(R.id.setting_fragment_ll_dayamount).performClick();
		SeekBar bar = main.findViewById(R.id.setting_fragment_sb_dayamount);
		assertEquals(View.VISIBLE, bar.getVisibility());
		// The bar's progress becomes the limit as is: 12 is stored, shown and drawn as 12.
		bar.setProgress(12);
		// Tapping the root hides the bar, and only then is the value saved, shown in the row and
		// pushed to the home chart.
		main.findViewById(R.id.setting_fragment_rl_root).performClick();
		AppHost.idleFor(0);
		assertEquals(12, CigaretteDatabase.getUserInfo().getDayAmount());
		assertEquals("12", text(R.id.setting_fragment_tv_dayamount));
		LineChart chart = main.findViewById(R.id.home_fragment_lc_top);
		// The home fragment lives in the same activity, so its chart's first limit line can be
		// read from main.
		assertEquals(12f, chart.getAxisLeft().getLimitLines().get(0).getLimit(), 0f);
	}

	@Test
	public void replaceFilterConfirmedRefillsCancelledKeeps() {
		// The filter counts up to 10000, and the row shows whole percent with the fraction
		// dropped: 4250 is 42.5 and shows "42%".
		SmokingData.getChDevice().setMac("00:11:22:33:44:55");
		SmokingData.getChDevice().setFilter(4250);
		SmokingData.saveChDevice();
		openSettings();
		assertEquals("42%", text(R.id.setting_fragment_tv_info_2));
		main.findViewById(R.id.setting_fragment_ll_menu_2).performClick();
		answer(false);
		assertEquals(4250, CigaretteDatabase.getChDevice().getFilter());
		main.findViewById(R.id.setting_fragment_ll_menu_2).performClick();
		// Only OK refills; Cancel leaves 4250. A refill stores 10000, which shows as "100%".
		answer(true);
		assertEquals(10000, CigaretteDatabase.getChDevice().getFilter());
		assertEquals("100%", text(R.id.setting_fragment_tv_info_2));
	}

	@Test
	public void autoLinkToggleIsShownAgainOnTheNextStart() {
		openSettings();
		CheckBox toggle = main.findViewById(R.id.setting_fragment_cb_info_4);
		assertTrue(toggle.isChecked());
		toggle.performClick();
		// Destroying the activity and clearing SmokingData's cache make the next openSettings read
		// the toggle back from storage rather than from memory.
		controller.pause().stop().destroy();
		SmokingData.clearAll();
		openSettings();
		assertFalse(((CheckBox) main.findViewById(R.id.setting_fragment_cb_info_4)).isChecked());
	}

	@Test
	public void aboutOpensInTheWebScreenAndAgencyIsChineseOnly() {
		openSettings();
		// The store (agency) row is hidden in the default locale; the zh test shows it can be
		// clicked.
		assertEquals(View.GONE, main.findViewById(R.id.setting_fragment_ll_menu_store).getVisibility());
		main.findViewById(R.id.setting_fragment_ll_menu_5).performClick();
		Intent page = shadowOf(main).getNextStartedActivity();
		assertEquals(CommonWebActivity.class.getName(), page.getComponent().getClassName());
		CommonWebActivity web = Robolectric.buildActivity(CommonWebActivity.class, page).setup().get();
		assertEquals(ABOUT, shadowOf((WebView) web.findViewById(R.id.common_webview_wv_content)).getLastLoadedUrl());
	}

	@Test
	@Config(qualifiers = "zh")
	public void aboutAndAgencyInChinese() {
		openSettings();
		main.findViewById(R.id.setting_fragment_ll_menu_5).performClick();
		// The page address is passed to the web screen in the "url" extra, which it then loads.
		assertEquals(ABOUT, shadowOf(main).getNextStartedActivity().getStringExtra("url"));
		main.findViewById(R.id.setting_fragment_ll_menu_store).performClick();
		assertEquals("http://www.vendor.example/app_agency.html", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
	}

	@Test
	public void profileIsSavedMarkedForSyncAndUploaded() throws Exception {
		openSettings();
		String login = logIn();
		main.findViewById(R.id.setting_fragment_ll_menu_1_1).performClick();
		ActivityController<UserProfileActivity> screen = Robolectric.buildActivity(UserProfileActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		UserProfileActivity profile = screen.get();
		profile.findViewById(R.id.setting_profile_ll_menu_nickname).performClick();
		UserInfoSettingActivity nickname = Robolectric.buildActivity(UserInfoSettingActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
		EditText input = nickname.findViewById(R.id.userinfo_setting_et_nickname);
		// Typing one character at a time runs the watchers on every keystroke: 23 characters go
		// in, 20 are kept, and the remaining-count label shows "0".
		for (char typed : "Smoke-free since today!".toCharArray()) {
			input.getText().append(typed);
		}
		assertEquals("0", text(nickname.getWindow().getDecorView(), R.id.userinfo_setting_tv_nickname_num));
		nickname.findViewById(R.id.userinfo_setting_iv_ok).performClick();
		assertTrue(nickname.isFinishing());
		screen.windowFocusChanged(true);
		// One tap on this row sets the sex to Male, which is stored as 1.
		profile.findViewById(R.id.setting_profile_ll_menu_4).performClick();
		profile.findViewById(R.id.setting_profile_ll_menu_5).performClick();
		((SeekBar) profile.findViewById(R.id.setting_profile_sb_info_5)).setProgress(33);
		// As with the daily limit, tapping the root commits the seek bar's value.
		profile.findViewById(R.id.setting_profile_ll_root).performClick();
		profile.findViewById(R.id.setting_profile_ll_menu_6).performClick();
		((SeekBar) profile.findViewById(R.id.setting_profile_sb_info_6)).setProgress(12);
		profile.findViewById(R.id.setting_profile_ll_root).performClick();
		View shown = profile.getWindow().getDecorView();
		assertEquals("Smoke-free since tod|Male|33|12", text(shown, R.id.setting_profile_tv_info_nickname) + "|"
				+ text(shown, R.id.setting_profile_tv_info_4) + "|" + text(shown, R.id.setting_profile_tv_info_5) + "|" + text(shown, R.id.setting_profile_tv_info_6));
		UserInfo stored = CigaretteDatabase.getUserInfo();
		assertEquals("Smoke-free since tod|1|33|12", stored.getNickName() + "|" + stored.getSex() + "|" + stored.getAge() + "|" + stored.getSmoked());
		// The edits are saved locally and marked for sync before the profile screen closes.
		assertTrue(SmokingData.hasStoredData());

		profile.findViewById(R.id.setting_profile_iv_close).performClick();
		controller.windowFocusChanged(true);
		// Closing the profile and getting focus back upload the pending edits; the server copy is
		// then read through the login URL.
		assertTrue(await(() -> !SmokingData.hasStoredData()));
		JSONObject server = get(login).getJSONObject("profile");
		assertEquals("Smoke-free since tod|1|33|12", server.getString("nickName") + "|" + server.getInt("sex") + "|"
				+ server.getInt("age") + "|" + server.getInt("smoked"));
	}

	@Test
	public void logoutUploadsUnsyncedDataThenClearsTheUser() throws Exception {
		openSettings();
		String login = logIn();
		assertEquals(View.VISIBLE, main.findViewById(R.id.setting_fragment_ll_menu_0).getVisibility());
		SmokeHistory day = new SmokeHistory();
		day.setTimeYear(2024);
		day.setTimeMonth(3);
		day.setTimeDay(9);
		day.setSmokeAmount(7);
		CigaretteDatabase.insertSmokeHistory(day, 2); // a day the holder synced and the server has not had
		main.findViewById(R.id.setting_fragment_ll_menu_0).performClick();
		// With pending data, logout first uploads it on another thread, so the row is hidden only
		// later and must be awaited.
		assertTrue(await(() -> main.findViewById(R.id.setting_fragment_ll_menu_0).getVisibility() == View.INVISIBLE));
		assertEquals(app.getString(R.string.setting_fragment_logout_success), ShadowToast.getTextOfLatestToast());
		assertEquals(app.getString(R.string.setting_fragment_logintips), text(R.id.setting_fragment_tv_info_1_1));
		// After logout the stored token is "-1" and no history rows remain for the query below.
		assertEquals("-1", CigaretteDatabase.getUserInfo().getToken());
		assertEquals(0, CigaretteDatabase.listSmokeHistory(false, true).size());
		// Logging in again gets a fresh server token, because the local one has been reset.
		String token = get(login).getString("token");
		JSONObject uploaded = get("http://service.example/ch/smokedata/all_data.action?token=" + token).getJSONArray("info").getJSONObject(0);
		assertEquals("2024-3-9:7", uploaded.getInt("timeYear") + "-" + uploaded.getInt("timeMonth") + "-" + uploaded.getInt("timeDay")
				+ ":" + uploaded.getInt("smokeAmount"));
	}

	@Test
	public void logoutWithNothingPendingClearsAtOnce() throws Exception {
		openSettings();
		logIn();
		main.findViewById(R.id.setting_fragment_ll_menu_0).performClick();
		// With nothing waiting to upload, logout finishes within the click, so no wait is needed.
		assertEquals(View.INVISIBLE, main.findViewById(R.id.setting_fragment_ll_menu_0).getVisibility());
		assertEquals(app.getString(R.string.setting_fragment_logout_success), ShadowToast.getTextOfLatestToast());
		assertFalse(SmokingData.hasUserInfo());
		assertEquals("-1", CigaretteDatabase.getUserInfo().getToken());
	}

	@Test
	public void feedbackReachesTheServerAndAnEmptyOneIsRefused() throws Exception {
		openSettings();
		main.findViewById(R.id.setting_fragment_ll_menu_6).performClick();
		UserFeedbackActivity feedback = Robolectric.buildActivity(UserFeedbackActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// Submitting empty content is refused with a toast and the screen stays open.
		feedback.findViewById(R.id.user_feedback_tv_submit).performClick();
		assertEquals(app.getString(R.string.user_feedback_content_null), ShadowToast.getTextOfLatestToast());
		String message = "The holder works well " + System.nanoTime();
		((EditText) feedback.findViewById(R.id.user_feedback_et_content)).setText(message);
		feedback.findViewById(R.id.user_feedback_tv_submit).performClick();
		assertTrue(await(feedback::isFinishing));
		assertEquals(app.getString(R.string.user_feedback_thx), ShadowToast.getTextOfLatestToast());
		List<JsonObject> received = backend("feedback");
		// The backend keeps every feedback received, so the newest entry is the one this test
		// sent.
		assertEquals(message, received.get(received.size() - 1).get("content").getAsString());
	}

	@Test
	public void feedbackShowsTheServersError() throws Exception {
		// The feedback route is replaced by one that answers ret 1009 with an error message; the
		// finally block puts back the real route and the network, which later tests in this
		// process rely on.
		Map<String, Function<Object, JsonObject>> routes = backend("routes");
		Function<Object, JsonObject> real = routes.get("/ch/appfeedback/advice.action");
		JsonObject refusal = new JsonObject();
		refusal.addProperty("ret", 1009);
		refusal.addProperty("errMsg", "Try again later");
		routes.put("/ch/appfeedback/advice.action", request -> refusal);
		try {
			UserFeedbackActivity feedback = Robolectric.buildActivity(UserFeedbackActivity.class).setup().get();
			((EditText) feedback.findViewById(R.id.user_feedback_et_content)).setText("Hello");
			feedback.findViewById(R.id.user_feedback_tv_submit).performClick();
			// The server's errMsg is shown as the toast and the screen stays open so the user can
			// send again.
			assertTrue(await(() -> "Try again later".equals(ShadowToast.getTextOfLatestToast())));
			assertFalse(feedback.isFinishing());
			AppHost.network(false); // no network: the user is told so and may send again
			feedback.findViewById(R.id.user_feedback_tv_submit).performClick();
			// Without network, the screen shows its fixed Chinese error toast instead of a server
			// message.
			assertTrue(await(() -> "出错了，请重试。".equals(ShadowToast.getTextOfLatestToast())));
			assertFalse(feedback.isFinishing());
		} finally {
			AppHost.network(true);
			routes.put("/ch/appfeedback/advice.action", real);
		}
	}

	@Test
	public void holderFoundWhileTheTipsTurnIsShownBoundThenReturned() throws Exception {
		adapter = Holder.bluetooth(app);
		openSettings();
		ActivityController<BindingGifActivity> screen = startBinding();
		BindingGifActivity binding = screen.get();
		// Delivers one scan result for a device with the expected name, RSSI -50 and an empty scan
		// record.
		shadowOf(adapter).getSingleLeScanCallback().onLeScan(Holder.device("00:11:22:33:44:55", "SelrorelCH"), -50, new byte[0]);
		// The window gets its focus before the scan's steps run: the tips' thread posts its own.
		binding.onWindowFocusChanged(true);
		// Polls the static lastState until it reaches 2001 or five seconds pass; the loop ends
		// either way, and a timeout shows up in the title assertion below.
		for (long end = System.currentTimeMillis() + 5000; BindingGifActivity.lastState != 2001 && System.currentTimeMillis() < end; ) {
			Thread.sleep(10);
		}
		AppHost.idleFor(0);
		assertEquals(app.getString(R.string.binding_activity_scan_info4), text(binding.getWindow().getDecorView(), R.id.bindinggif_activity_tv_title));
		assertFalse(binding.isFinishing()); // the success is shown a while first
		// Two seconds of main-looper time run the delayed finish, after which result code 3001 and
		// the saved MAC are checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(binding.isFinishing());
		assertEquals(3001, shadowOf(binding).getResultCode());
		assertEquals("00:11:22:33:44:55", CigaretteDatabase.getChDevice().getMac());
		// Destroying the screen ends its scan and handlers before the next test starts.
		screen.pause().stop().destroy();
	}

	@Test
	public void leavingTheBindingScreenStopsItsScan() {
		adapter = Holder.bluetooth(app);
		openSettings();
		ActivityController<BindingGifActivity> screen = startBinding();
		// Exactly one scan callback is registered while the screen is open.
		assertEquals(1, shadowOf(adapter).getLeScanCallbacks().size());
		screen.get().findViewById(R.id.common_iv_close).performClick();
		screen.pause().stop().destroy();
		// Thirty seconds of main-looper time also run delayed tasks, so a scan restarted after the
		// screen closed would still be caught.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());
	}

	@Test
	@Config(qualifiers = "zh")
	public void holderBoundInPlaceOfOneThatDidNotAnswerTakesItsConnection() {
		adapter = Holder.bluetooth(app);
		SmokingData.getChDevice().setMac("00:11:22:33:44:55");
		SmokingData.saveChDevice();
		openSettings();
		main.findViewById(R.id.main_bottom_ll_menu_1).performClick();
		TextView sync = main.findViewById(R.id.home_fragment_content_1_tv_sync);
		sync.performClick(); // the holder never answers
		// Waits up to 15 seconds for the sync label to start with the Chinese failure text that
		// the zh qualifier selects.
		assertTrue(AppHost.waitFor(() -> sync.getText().toString().startsWith("同步失败"), 15000));
		// Keeps the first holder's GATT connection so the test can check that rebinding closed it.
		BluetoothGatt old = BleState.service.gatt;
		ActivityController<BindingGifActivity> screen = startBinding();
		shadowOf(adapter).getSingleLeScanCallback().onLeScan(Holder.device("66:55:44:33:22:11", "SelrorelCH"), -50, new byte[0]);
		AppHost.idleFor(0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(screen.get().isFinishing());
		main.findViewById(R.id.main_bottom_ll_menu_1).performClick();
		sync.performClick();
		AppHost.idleFor(100);
		// The next sync after binding the new holder must have closed the old GATT and connected
		// to the new address.
		assertTrue(shadowOf(old).isClosed());
		assertEquals("66:55:44:33:22:11", BleState.service.gatt.getDevice().getAddress());
		// this holder does not answer either: its sync task ends before the next test's tasks run
		assertTrue(AppHost.waitFor(() -> SmokingData.syncState < 0, 15000));
		AppHost.idleFor(200);
	}
}
