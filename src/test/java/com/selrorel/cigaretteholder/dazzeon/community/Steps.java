/*
 * Shared steps for the community tests: backend calls through AppHost.ask, creating accounts,
 * starting the main screen and its tabs, and logging in through the app's own screens. They also
 * read text, icons and ranking rows from views. Time passes only through pause and waitFor, which
 * step Robolectric's main looper and AppHost together, so replies from other threads get handled
 * between checks. pull and drag build the touch gestures that the pull-to-refresh list reacts to.
 */
package com.selrorel.cigaretteholder.dazzeon.community;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selrorel.cigaretteholder.dazzeon.AppHost;
import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.main.MainActivity;
import com.selrorel.cigaretteholder.dazzeon.user.LoginActivity;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

/** What the community tests share. */
final class Steps {
	/**
	 * One generator shared by all tests for random phone numbers.
	 */
	private static final Random RANDOM = new Random();

	private Steps() {
	}

	static JSONObject get(String url) {
		// Every backend call passes null as the second argument and returns the parsed reply.
		return AppHost.ask(url, null);
	}

	/** An account registered on the backend by another phone: {phone, token}; password "secret1". */
	static String[] newAccount(String nickName) {
		// 100000000 plus up to 899999999 always has nine digits, so with 13 in front the number
		// has eleven, as in 13123456789.
		String phone = "13" + (100000000 + RANDOM.nextInt(900000000));
		// The verify code comes back in info and is used at once to register; the password is sent
		// as its MD5 string.
		String code = get("http://server.example/ch/verifycode/register_sms_verify.action?debug=true&tel=86" + phone).optString("info");
		String token = get("http://server.example/ch/user/tel_register.action?verifyCode=" + code + "&tel=86" + phone
				+ "&pwd=" + AppUtils.md5String("secret1")).optString("token");
		// With a null nickname the account stays without one.
		if (nickName != null) {
			get("http://service.example/ch/usersetting/update_info.action?token=" + token + "&nickName=" + nickName);
		}
		return new String[] {phone, token};
	}

	static ActivityController<MainActivity> main() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// The pause lets start-up work that was posted to the looper run before the screen is
		// used.
		pause(300);
		return main;
	}

	static CommunityFragment openTab(MainActivity main) {
		main.findViewById(R.id.main_bottom_ll_menu_2).performClick();
		// The fragment is found by its tag; the result is null if none with that tag has been
		// added.
		return (CommunityFragment) main.getFragmentManager().findFragmentByTag("CommunityFragment");
	}

	/** Logs in through Settings and the login screen, as a user does. */
	static void logIn(MainActivity main, String phone) {
		// Settings tab, then its login entry, which starts LoginActivity; the screen is built from
		// the recorded intent.
		main.findViewById(R.id.main_bottom_ll_menu_3).performClick();
		main.findViewById(R.id.setting_fragment_ll_menu_1_1).performClick();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		((EditText) login.findViewById(R.id.login_et_account)).setText(phone);
		((EditText) login.findViewById(R.id.login_et_pwd)).setText("secret1");
		login.findViewById(R.id.login_tv_login).performClick();
		// A login that never finishes the screen ends in the 10 s timeout.
		waitFor(login::isFinishing);
	}

	/** Lets app time and real time (loopj's replies) pass until the condition holds, up to 10 s. */
	static void waitFor(BooleanSupplier condition) {
		// AppHost.waitFor returns false once 10000 ms pass without the condition.
		if (!AppHost.waitFor(condition, 10000)) {
			throw new AssertionError("waited in vain");
		}
	}

	static void pause(long millis) {
		// Wall-clock time bounds the loop, while each turn advances the looper by 50 ms and gives
		// AppHost 10 ms; the body always runs at least once, even for 0.
		long end = System.currentTimeMillis() + millis;
		do {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			AppHost.idleFor(10);
		} while (System.currentTimeMillis() < end);
	}

	/** The loading dialog closes: the screen gets its focus back, as on Android (not so in Robolectric). */
	static void dialogClosed(ActivityController<? extends Activity> screen) {
		// Met when no dialog was ever shown or the latest one is no longer showing.
		waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
		screen.windowFocusChanged(true);
	}

	/** So that the app's thread that closes dialogs 5 s later (ToastDismissTask) does not reach into the next test. */
	static void closeDialogs() {
		// Every dialog Robolectric recorded is dismissed, then the looper runs so dismissal
		// callbacks happen before the test ends.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			dialog.dismiss();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}


	/** A finger pulling the list down from its top, or up past its end (scrolled there first). */
	static void pull(PullToRefreshListView view, boolean up) {
		ListView list = view.getRefreshableView();
		// Pulling up selects the last item before the footers; pulling down selects the first.
		list.setSelection(up ? list.getCount() - 1 - list.getFooterViewsCount() : 0);
		pause(50);
		// If the end is still off screen, one extra upward drag scrolls it in before the pull
		// itself.
		if (up && list.getLastVisiblePosition() < list.getCount() - 1) {
			drag(view, -15);
			pause(50);
		}
		// A negative step moves the finger upward, which pulls the list up past its end.
		drag(view, up ? -15 : 15);
	}

	private static void drag(View view, float step) {
		long t = SystemClock.uptimeMillis();
		// Touches start at the horizontal centre, 80% down for an upward drag and 20% down for a
		// downward one, leaving room for 20 steps.
		float x = view.getWidth() / 2f;
		float y = view.getHeight() * (step < 0 ? 0.8f : 0.2f);
		// 22 events 10 ms apart: DOWN at 0, MOVE from 1 to 20, UP at 21 on the 20th move's point
		// since i is capped at 20; with step -15 the finger travels 300 pixels.
		for (int i = 0; i <= 21; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 21 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, x, y + Math.min(i, 20) * step, 0));
		}
	}

	/** The text of a view on a screen or in a row. */
	static String text(Object in, int id) {
		// Takes an Activity or a View; anything else fails the cast, and an id that is not found
		// fails with a NullPointerException.
		return ((TextView) (in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id))).getText().toString();
	}

	static String texts(Object in, int... ids) {
		String all = "";
		for (int id : ids) {
			// No separator goes before the first text, so views showing a and b give a|b.
			all += (all.isEmpty() ? "" : "|") + text(in, id);
		}
		return all;
	}

	static int icon(View row, int id) {
		// Robolectric records the resource each drawable was created from, which lets icons be
		// compared by resource id.
		return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** The ranking rows the list shows, by brand name. */
	static List<String> names(ListView list) {
		List<String> names = new ArrayList<>();
		// Only laid-out children are seen, so rows scrolled off screen are left out; children
		// without a name view, such as headers, are skipped.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView name = list.getChildAt(i).findViewById(R.id.menu_ranking_item_tv_name);
			if (name != null) {
				names.add(name.getText().toString());
			}
		}
		return names;
	}

	static View row(ListView list, String name) {
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView text = list.getChildAt(i).findViewById(R.id.menu_ranking_item_tv_name);
			if (text != null && text.getText().toString().equals(name)) {
				return list.getChildAt(i);
			}
		}
		// A missing row fails with the names that are shown.
		throw new AssertionError("no row " + name + " in " + names(list));
	}
}
