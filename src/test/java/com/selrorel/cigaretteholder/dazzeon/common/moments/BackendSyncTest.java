/*
 * Runs the app's sync calls against the backend replacement reached through AppHost. Tests sign in
 * by registering a fresh account and storing its token, then seed local rows and start the app's
 * requests. Because replies are handled asynchronously, they wait on callback flags or database
 * state. AppHost.network switches the connection off for failure cases, and a finally block always
 * switches it back so later tests get a working network.
 */
package com.selrorel.cigaretteholder.dazzeon.common.moments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.holder.core.store.CigaretteItem;
import com.selrorel.cigaretteholder.dazzeon.AppHost;
import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.common.data.SmokeHistory;
import com.selrorel.cigaretteholder.dazzeon.common.data.OneSmokeData;
import com.selrorel.cigaretteholder.dazzeon.database.CigaretteDatabase;
import com.selrorel.cigaretteholder.dazzeon.main.MainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.UUID;

/** The app's requests and handlers against the backend replacement, through the hosts setting. */
@RunWith(RobolectricTestRunner.class)
public class BackendSyncTest {

	private Application app;

	@Before
	public void setUp() {
		app = AppHost.start();
	}

	/** A POST from outside the app (another device), answering the JSON reply. */
	private static JSONObject post(String url, String form) throws Exception {
		return AppHost.ask(url, form);
	}

	/** Registers a new account on the server and signs the app in with its token, as a login does. */
	private static String signIn() throws Exception {
		// A random UUID account name makes each sign-in a new, empty account on the server.
		JSONObject reply = post("http://server.example/ch/user/account_register.action",
				"account=" + UUID.randomUUID() + "@mail.example&pwd=secret");
		SmokingData.getUserInfo().setToken(reply.getString("token"));
		SmokingData.getUserInfo().setUuid(reply.getJSONObject("user").getString("uuid"));
		// Saved so the token and uuid survive a reread from storage, such as after
		// SmokingData.clearAll.
		SmokingData.saveUserInfo();
		return reply.getString("token");
	}

	private static TextView findText(android.view.View view, String text) {
		// Depth-first search for a TextView whose text equals the given one exactly; returns null
		// when none matches.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return (TextView) view;
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				TextView found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static MainActivity focusMain() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// Window focus is what sets off the main screen's sync, which the upload test relies on.
		controller.windowFocusChanged(true);
		return controller.get();
	}

	/** Waits up to 30 s for replies from the server to be handled. */
	private static boolean waitFor(java.util.function.BooleanSupplier done) {
		return AppHost.waitFor(done, 30000);
	}

	@Test
	public void focusUploadsUnsyncedRowsAndASecondDeviceGetsThemBack() throws Exception {
		String token = signIn();
		SmokeHistory day = new SmokeHistory();
		day.setTimeYear(2026);
		day.setTimeMonth(12);
		day.setTimeDay(14);
		day.setSmokeTimes(9);
		// Three kinds of unsynced rows are seeded: a history day, a store item and a raw smoke
		// record.
		CigaretteDatabase.insertSmokeHistory(day, 2);
		CigaretteItem item = new CigaretteItem();
		item.setBarcode("6901028075015");
		item.setStatus(2);
		item.setUpdateTime(1765700000);
		CigaretteDatabase.insertCigaretteStoreItem(item);
		OneSmokeData raw = new OneSmokeData();
		raw.setRawData("01a1b2");
		raw.setSmokeDate(System.currentTimeMillis());
		CigaretteDatabase.insertOneSmokeData(raw);

		focusMain();
		// All three unsynced lists being empty means the focus uploaded every kind.
		assertTrue(waitFor(() -> CigaretteDatabase.listSmokeHistory(true, true).isEmpty()
				&& CigaretteDatabase.listCigaretteStoreItems(true).isEmpty()
				&& CigaretteDatabase.listOneSmokeData().isEmpty()));
		// Reading the server's copy with the token shows the day arrived with its 9 puffs.
		JSONObject days = post("http://service.example/ch/smokedata/all_data.action", "token=" + token + "&start=0&pageSize=20");
		assertEquals(9, days.getJSONArray("info").getJSONObject(0).getInt("smokeTimes"));

		// a second device: nothing local, the same account
		SmokingData.resetAll();
		SmokingData.getUserInfo().setToken(token);
		final boolean[] fetched = new boolean[2];
		SyncApi.syncStoreData(app, new ActionCallback() {
			public void onSuccess() {
				fetched[0] = true;
			}

			public void onFailure() {
			}
		});
		SyncApi.fetchSmokeData(app, 0, 20, new StatusCallback() {
			public void onFailure() {
			}

			public void onResult(int code, String message) {
				fetched[1] = true;
			}
		});
		// The wait needs both the store sync's success and the history row written by the fetch.
		// The store item is then read back with its barcode and status.
		assertTrue(waitFor(() -> fetched[0] && CigaretteDatabase.findSmokeHistory(2026, 12, 14) != null));
		assertEquals(9, CigaretteDatabase.findSmokeHistory(2026, 12, 14).getSmokeTimes());
		CigaretteItem back = (CigaretteItem) CigaretteDatabase.listCigaretteStoreItems(false).get(0);
		assertEquals("6901028075015", back.getBarcode());
		assertEquals(2, back.getStatus());
	}

	@Test
	public void withoutATokenTheServerRefusesAndRowsStayUnsynced() throws Exception {
		CigaretteItem item = new CigaretteItem();
		item.setBarcode("6901028001120");
		item.setUpdateTime(1765700000);
		CigaretteDatabase.insertCigaretteStoreItem(item);
		// No sign-in happens in this test, so both requests carry no token.
		CigaretteItem unsynced = (CigaretteItem) CigaretteDatabase.listCigaretteStoreItems(true).get(0);
		final int[] answered = new int[2]; // successes, failures
		ActionCallback answer = new ActionCallback() {
			public void onSuccess() {
				answered[0]++;
			}

			public void onFailure() {
				answered[1]++;
			}
		};
		SyncApi.uploadStoreItem(app, unsynced, answer);
		SyncApi.syncStoreData(app, answer);
		assertTrue(waitFor(() -> answered[1] == 2));
		// Extra idle time lets any late success arrive before checking that none did and that the
		// item is still unsynced.
		AppHost.idleFor(300);
		assertEquals(0, answered[0]);
		assertEquals(1, CigaretteDatabase.listCigaretteStoreItems(true).size());
	}

	@Test
	public void aSmokeHistoryUploadTellsItsCallerTheOutcome() throws Exception {
		signIn();
		SmokeHistory day = new SmokeHistory();
		day.setTimeYear(2026);
		day.setTimeMonth(3);
		day.setTimeDay(8);
		CigaretteDatabase.insertSmokeHistory(day, 2);
		// The row is taken back from the unsynced list, so the upload sends the stored object.
		SmokeHistory unsynced = (SmokeHistory) CigaretteDatabase.listSmokeHistory(true, true).get(0);
		final int[] answered = {-1, 0}; // result code, failures
		StatusCallback answer = new StatusCallback() {
			public void onFailure() {
				answered[1]++;
			}

			public void onResult(int code, String message) {
				answered[0] = code;
			}
		};
		SyncApi.uploadSmokeHistory(app, unsynced, answer);
		// Result code 0 is the server's acceptance, after which the row leaves the unsynced list.
		assertTrue(waitFor(() -> answered[0] == 0));
		assertTrue(CigaretteDatabase.listSmokeHistory(true, true).isEmpty());

		AppHost.network(false);
		try {
			// With the network off, the same upload reaches onFailure instead of onResult.
			SyncApi.uploadSmokeHistory(app, unsynced, answer);
			assertTrue(waitFor(() -> answered[1] == 1));
		} finally {
			AppHost.network(true);
		}
	}

	@Test
	public void anUpdateIsOfferedOnlyWhenTheServerHasANewerVersion() throws Exception {
		focusMain();
		// With the installed version, the check runs during this idle and no dialog appears.
		AppHost.idleFor(1500);
		assertNull(ShadowDialog.getLatestDialog());

		SmokingData.clearAll();
		// The package's version code is set to 100 so the next launch's check sees the server's
		// version as newer and shows the offer.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 100;
		MainActivity main = focusMain();
		assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null));
		Dialog offer = ShadowDialog.getLatestDialog();
		assertNotNull(findText(offer.getWindow().getDecorView(), "发现新版本，是否进行更新？"));
		// OK opens a view intent on the download page.
		AppHost.press(offer, R.string.dialog_builder_ok);
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://www.vendor.example/download.html", opened.getDataString());
	}

	@Test
	public void anUploadedImageIsServedBackByItsUrl() throws Exception {
		File picture = new File(app.getCacheDir(), "photo.jpg");
		byte[] bytes = new byte[2048];
		// A fixed seed makes the 2048 bytes the same on every run, and the server must return them
		// unchanged.
		new java.util.Random(7).nextBytes(bytes);
		try (FileOutputStream out = new FileOutputStream(picture)) {
			out.write(bytes);
		}
		final Object[] url = new Object[2]; // the new path, the refusal
		UploadCallback answer = new UploadCallback() {
			public void onSuccess(Object newPath) {
				url[0] = newPath;
			}

			public void onFailure() {
				url[1] = true;
			}
		};
		SyncApi.uploadImage(app, picture.getPath(), answer); // not signed in: refused
		assertTrue(waitFor(() -> url[1] != null));
		assertNull(url[0]);

		signIn();
		SyncApi.uploadImage(app, picture.getPath(), answer);
		assertTrue(waitFor(() -> url[0] != null));
		// The returned path is a fetchable URL whose body must match the uploaded bytes exactly.
		try (InputStream in = new URL((String) url[0]).openStream()) {
			assertArrayEquals(bytes, in.readAllBytes());
		}
	}

	@Test
	@Config(qualifiers = "zh")
	public void anUnreachableServerShowsTheTimeoutToast() {
		// The community tab makes a request when it opens; with the network off that request times
		// out. The timeout text is compared through getString, so it matches the Chinese locale.
		AppHost.network(false);
		try {
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			main.findViewById(R.id.main_bottom_ll_menu_2).performClick();
			assertTrue(waitFor(() -> app.getString(R.string.network_err_timeout).equals(ShadowToast.getTextOfLatestToast())));
		} finally {
			AppHost.network(true);
		}
	}
}
