/*
 * Test host for Robolectric tests. start prepares the backend replacement, the app's statics and
 * its bound services. The other helpers let time pass, turn the network off or on, find and press
 * dialog buttons, and query the backend directly. Tests call start first, then use idleFor and
 * waitFor to drive both the main looper and real threads.
 */
package com.selrorel.cigaretteholder.dazzeon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.common.service.BleState;
import com.selrorel.cigaretteholder.dazzeon.database.CigaretteDatabase;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * What Android gives the app and Robolectric leaves to the caller: the backend replacement up
 * (once per JVM), the manifest's services created and bound, and the app's static state (its
 * HTTP client too) made fresh for the new Application that Robolectric builds for each test (a
 * process starts with it fresh).
 */
public final class AppHost {

	private AppHost() {
	}

	@SuppressWarnings("unchecked")
	public static Application start() {
		// Robolectric gives each test a new Application, and everything below is tied to it.
		Application app = RuntimeEnvironment.getApplication();
		try {
			BackendServer.startDefault();
			// Statics are cleared by reflection before init, so nothing built for an earlier
			// test's Application survives.
			setStatic(CigaretteDatabase.class, "instance", null);
			setStatic(SmokingData.class, "cigaretteData", null);
			setStatic(SmokingData.class, "viewWidth", 0);
			setStatic(SmokingData.class, "viewHeight", 0);
			setStatic(AppUtils.class, "httpClient", null);
			// Runs after instance is nulled, so it builds a database for this app.
			CigaretteDatabase.init(app);
			SmokingData.clearAll();
			BleState.reset();
			// Each service in the manifest is created and registered, so bindService on its
			// component hands back that service's binder.
			for (ServiceInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services) {
				Service service = Robolectric.setupService((Class<Service>) Class.forName(info.name));
				shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, info.name), service.onBind(new Intent()));
			}
		} catch (Exception e) {
			// Any failure, such as a missing class or field, stops the test here.
			throw new IllegalStateException(e);
		}
		return app;
	}

	/**
	 * Lets the given time pass, on the main looper's clock (its delayed tasks run) and for real
	 * (replies from other threads, such as loopj's, arrive and are run).
	 */
	public static void idleFor(long millis) {
		// At least one 20 ms step runs even for 0. idleFor(100) takes about five steps, each
		// moving the looper clock forward and sleeping for real.
		long end = System.currentTimeMillis() + millis;
		do {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		} while (System.currentTimeMillis() < end);
		// A final idle runs whatever the last sleep let arrive.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Lets time pass as idleFor does until the condition holds or the given real time is over;
	 * tells whether it holds.
	 */
	public static boolean waitFor(BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		// The condition is checked before each 50 ms step; if it is true at the start, the method
		// returns without idling.
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			idleFor(50);
		}
		return condition.getAsBoolean();
	}

	/**
	 * Cuts the app off the network (its one HTTP client goes through a closed port and does not
	 * retry), or gives it back (a new client, as start does).
	 */
	public static void network(boolean up) {
		try {
			// Cleared in both cases, so the next getHttpClient builds a new client.
			setStatic(AppUtils.class, "httpClient", null);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		if (!up) {
			AppUtils.getHttpClient(RuntimeEnvironment.getApplication()).setProxy("127.0.0.1", 9);
			AppUtils.getHttpClient(RuntimeEnvironment.getApplication()).setMaxRetriesAndTimeout(0, 0);
		}
	}

	/** The button with exactly this label in the view's tree, or null. */
	public static Button button(View view, String label) {
		if (view instanceof Button && ((Button) view).getText().toString().equals(label)) {
			return (Button) view;
		}
		// Depth-first, in child order; the first match wins.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			Button found = button(((ViewGroup) view).getChildAt(i), label);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Presses the dialog's button with this label, and lets what it starts run. */
	public static void press(Dialog dialog, int label) {
		// label is a string resource id, and the dialog must hold a button whose text is exactly
		// that string.
		button(dialog.getWindow().getDecorView(), dialog.getContext().getString(label)).performClick();
		// 100 ms lets the click's follow-up work, such as a callback's request, run.
		idleFor(100);
	}

	/**
	 * Asks the backend replacement from outside the app, as another device would: a GET, or a form
	 * POST when a form is given; answers the JSON reply.
	 */
	public static JSONObject ask(String url, String form) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			if (form != null) {
				// setDoOutput turns the request into a POST; without a form it stays a GET.
				connection.setDoOutput(true);
				try (OutputStream out = connection.getOutputStream()) {
					out.write(form.getBytes(StandardCharsets.UTF_8));
				}
			}
			// A non-success status makes getInputStream throw, which comes out as
			// IllegalStateException naming the url.
			try (InputStream in = connection.getInputStream()) {
				return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			throw new IllegalStateException(url, e);
		}
	}

	private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
		Field field = owner.getDeclaredField(name);
		// setAccessible reaches private fields, and null works as the target because these fields
		// are static.
		field.setAccessible(true);
		field.set(null, value);
	}
}
