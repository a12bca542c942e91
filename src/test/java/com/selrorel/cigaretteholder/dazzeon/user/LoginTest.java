/*
 * Checks the two login paths. The phone test first seeds the server with profile fields, 21 days
 * of smoke history and one store entry. It then reaches the login screen through the main screen's
 * settings tab and asserts that a successful login copied all of that into the local database,
 * keeping the token but not the password. The email test shows that a blank password is refused
 * with a toast and no open dialog, and that the right one then logs in.
 */
package com.selrorel.cigaretteholder.dazzeon.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import com.selrorel.cigaretteholder.dazzeon.AppHost;
import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.database.CigaretteDatabase;
import com.selrorel.cigaretteholder.dazzeon.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private Context app;

	@Before
	public void setUp() {
		app = AppHost.start();
	}

	@Test
	@Config(qualifiers = "zh")
	public void phoneLoginFromSettingsSavesTheAccountAndPullsHistoryAndStore() throws Exception {
		String phone = "13" + Accounts.unique();
		String token = Accounts.registerPhone(phone, "secret1");
		// Template for the token endpoints: %s takes the path, for example
		// smokedata/upload_history.
		String common = "http://service.example/ch/%s.action?token=" + token;
		Accounts.get(String.format(common, "usersetting/update_info") + "&nickName=Ann&cigaretteCo=12&chMac=AA:BB");
		LocalDate today = LocalDate.now();
		for (int i = 0; i < 21; i++) { // one more than a page
			LocalDate day = today.minusDays(i);
			// Day i gets i + 3 smokes, so today holds 3 and the day twenty days back holds 23.
			Accounts.get(String.format(common, "smokedata/upload_history") + "&timeYear=" + day.getYear() + "&timeMonth="
					+ day.getMonthValue() + "&timeDay=" + day.getDayOfMonth() + "&smokeTimes=" + (i + 3));
		}
		Accounts.get(String.format(common, "cigastore/upload_data") + "&barcode=6901028075862&status=1&updateTime=5");

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The settings tab, then its first entry, starts the login screen; its intent is taken
		// from main below.
		main.findViewById(R.id.main_bottom_ll_menu_3).performClick();
		main.findViewById(R.id.setting_fragment_ll_menu_1_1).performClick();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		Accounts.login(login, phone, "secret1");

		assertTrue(Accounts.await(login::isFinishing));
		assertEquals(app.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
		// 12 is the cigaretteCo value sent with update_info.
		assertEquals(12, CigaretteDatabase.getCigaretteInfo().getCo());
		// Today is day 0 of the upload loop, so 0 + 3 gives 3.
		assertEquals(3, CigaretteDatabase.getTodaySmokeData().getSmokeTimes());
		assertNotNull(Accounts.storedToken());
		// Stored with the 86 prefix, although only the bare number was typed.
		assertEquals("86" + phone, CigaretteDatabase.getUserInfo().getAccount());
		assertEquals("", app.getSharedPreferences("USER_INFO", 0).getString("login_pwd", "")); // the password is not kept
		assertEquals("Ann", CigaretteDatabase.getUserInfo().getNickName());
		assertEquals("AA:BB", CigaretteDatabase.getChDevice().getMac());
		// All 21 days arrived, which shows the app fetched past the first page.
		assertEquals(21, CigaretteDatabase.listSmokeHistory(false, true).size());
		assertNotNull(CigaretteDatabase.findCigaretteStoreByBarcode("6901028075862"));
	}

	@Test
	public void emailLoginRefusesAnEmptyFieldThenLogsIn() throws Exception {
		String email = "u" + Accounts.unique() + "@mail.example";
		// Email accounts are created on the server directly, with no code step.
		Accounts.get("http://server.example/ch/user/account_register.action?account=" + email + "&pwd=" + AppUtils.md5String("secret1"));
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();

		// A password of a single space is refused at once with login_info_null, with no wait
		// needed.
		Accounts.login(login, email, " ");
		assertEquals(app.getString(R.string.login_info_null), ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		Accounts.login(login, email, "secret1");
		assertTrue(Accounts.await(login::isFinishing));
		assertNotNull(Accounts.storedToken());
	}
}
