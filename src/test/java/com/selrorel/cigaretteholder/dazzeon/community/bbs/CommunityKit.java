/*
 * Static helpers for the community tests, built on AppHost for time, network and backend requests,
 * on SmokingData for the signed-in user, and on Robolectric shadows. A typical test creates
 * accounts with user or signIn, turns a started intent into a running screen with follow, acts
 * with send or pullUp, and then checks rows or toasts through waitFor.
 */
package com.selrorel.cigaretteholder.dazzeon.community.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selrorel.cigaretteholder.dazzeon.AppHost;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/** What the community tests share: waiting for replies, a signed-in user, the backend's answers, no network, a pull-up. */
public final class CommunityKit {

	/**
	 * No instances; every member is static.
	 */
	private CommunityKit() {
	}

	/** Lets time pass on the main looper until the condition holds (up to 5 s), and fails otherwise. */
	public static void waitFor(String what, BooleanSupplier condition) {
		// The message what is reported when AppHost.waitFor gives up after 5000 ms without the
		// condition holding.
		assertTrue(what, AppHost.waitFor(condition, 5000));
	}

	/** A form POST to the backend replacement, as a second device would send it. */
	public static JSONObject post(String url, String... pairs) throws Exception {
		// pairs alternate name, value. Only values are URL-encoded, so ("comment", "a b") becomes
		// comment=a+b, and an odd count throws at pairs[i + 1].
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < pairs.length; i += 2) {
			form.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
		}
		return AppHost.ask(url, form.toString());
	}

	/** A user registered on the backend with this nickname; returns its token. */
	public static String user(String nickName) throws Exception {
		// A random UUID address makes every call a separate account; the password is fixed.
		String token = post("http://api.example/ch/user/account_register.action", "account", UUID.randomUUID() + "@mail.example", "pwd", "x").getString("token");
		// The nickname is set by a second request using the new token.
		post("http://service.example/ch/usersetting/update_info.action", "token", token, "nickName", nickName);
		return token;
	}

	/** A new user, signed in on the app as a login leaves it (token and nickname stored); returns its token. */
	public static String signIn(String nickName) throws Exception {
		String token = user(nickName);
		SmokingData.getUserInfo().setToken(token);
		SmokingData.getUserInfo().setNickName(nickName);
		// Token and nickname are persisted after being set, as a real login would leave them.
		SmokingData.saveUserInfo();
		return token;
	}

	/** Types the text into the screen's input and taps its send button. */
	public static void send(Activity screen, int input, int button, String text) {
		((EditText) screen.findViewById(input)).setText(text);
		// Nothing is awaited; callers idle or use waitFor when the screen answers asynchronously.
		screen.findViewById(button).performClick();
	}


	/** Follows the intent the screen started last to the screen it names. */
	public static <T extends Activity> T follow(Activity from, Class<T> kind) {
		// Robolectric's getNextStartedActivity removes the intent from the queue, so each started
		// screen can be followed only once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(kind.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(kind, intent).setup().get();
	}

	/** The row the list shows at the given position of its own items. */
	public static View row(ListView list, int position) {
		// A fresh view from the unwrapped adapter with no convertView. Position 0 is therefore the
		// first data item, not the header.
		return items(list).getView(position, null, list);
	}

	private static ListAdapter items(ListView list) {
		ListAdapter adapter = list.getAdapter();
		// Unwrapping HeaderViewListAdapter keeps header and footer views out of positions and
		// counts.
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	/** The text each row shows in the given view, through the list's own adapter. */
	public static List<String> rows(ListView list, int textId) {
		ListAdapter adapter = items(list);
		List<String> texts = new ArrayList<>();
		// Calls getView for every item, including ones not on screen, so the size equals the
		// adapter's data count.
		for (int i = 0; i < adapter.getCount(); i++) {
			texts.add(((TextView) adapter.getView(i, null, list).findViewById(textId)).getText().toString());
		}
		return texts;
	}

	/** A finger dragging the list up until its end shows, and then once more past it, as to load the next page. */
	public static void pullUp(PullToRefreshListView view) {
		ListView list = view.getRefreshableView();
		// Drags, idling 300 ms after each, until the last item is visible. The cap of 20 stops a
		// list that never reaches its end from looping forever, and the final drag past the end
		// asks for the next page.
		for (int i = 0; i < 20 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
			drag(view);
			AppHost.idleFor(300);
		}
		drag(view);
	}

	private static void drag(View view) {
		// The finger goes down at 90 % of the height and makes 20 moves 10 ms apart, each y / 25
		// higher. For a 1000 px view that is y = 900, moves of 36 px, ending at 180 = y / 5, where
		// the finger lifts at t + 210.
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f;
		float y = view.getHeight() * 0.9f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 20; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * y / 25, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 210, MotionEvent.ACTION_UP, x, y / 5, 0));
	}
}
