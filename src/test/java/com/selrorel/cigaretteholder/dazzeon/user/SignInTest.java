/*
 * Covers QQ, WeChat and Weibo sign-in on the login screen and on the register screen opened with
 * type 2. Each provider class has a signInForTest entry. With nulls, the next sign-in yields no
 * identity and the app must stay logged out. With an id, token and profile, the app must finish
 * the screen with a token the server accepts and that profile's nickname. signOut runs before and
 * after every test to clear these static settings and LoginActivity.wxApi, so no test sees
 * another's sign-in.
 */
package com.selrorel.cigaretteholder.dazzeon.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selrorel.cigaretteholder.dazzeon.AppHost;
import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.database.CigaretteDatabase;
import com.selrorel.cigaretteholder.dazzeon.main.MainActivity;
import com.selrorel.cigaretteholder.dazzeon.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** QQ, WeChat and Weibo sign-in (zh: the buttons show only there): cancelled without an identity, logged in with one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh")
public class SignInTest {
	private Context app;

	@Before
	public void setUp() {
		app = AppHost.start();
		// Called here as well as after each test, so a sign-in left by an earlier test cannot leak
		// in.
		signOut();
	}

	@After
	public void signOut() {
		Tencent.signInForTest(null, null, 0, null, null);
		WXAPIFactory.signInForTest(null);
		SsoHandler.signInForTest(null, null, 0, null, null);
		LoginActivity.wxApi = null; // a new process holds none
	}

	/**
	 * Success checks shared by every sign-in: the screen finishing, the success toast, a token the
	 * server accepts and the provider's nickname.
	 */
	private void assertLoggedInAs(Activity activity, String nickName) throws Exception {
		assertTrue(Accounts.await(activity::isFinishing));
		assertEquals(app.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
		assertNotNull(Accounts.storedToken());
		assertEquals(nickName, CigaretteDatabase.getUserInfo().getNickName());
		assertEquals(-1, CigaretteDatabase.getCigaretteInfo().getCo()); // the server's "not set"
	}

	@Test
	public void qqOnTheLoginScreen() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
		login.findViewById(R.id.login_iv_qq).performClick();
		// A fixed wait rather than await, because nothing should happen. It gives the app time to
		// act before asserting that it did not.
		AppHost.idleFor(300);
		assertFalse(login.isFinishing());
		assertNull(Accounts.storedToken());

		// A fresh id each run, so the server sees a new QQ user.
		Tencent.signInForTest("Q" + Accounts.unique(), "qq-token", 7776000, "QQ Ann", "http://q.example/ann.png");
		login.findViewById(R.id.login_iv_qq).performClick();
		assertLoggedInAs(login, "QQ Ann");
		assertEquals("http://q.example/ann.png", CigaretteDatabase.getUserInfo().getHeadImg());
	}

	@Test
	public void qqOnTheFirstLaunchRegisterScreenGoesOnToMain() throws Exception {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
				new Intent(app, RegisterActivity.class).putExtra("type", 2)).setup().get();
		Tencent.signInForTest("Q" + Accounts.unique(), "qq-token", 7776000, "QQ Bob", "http://q.example/bob.png");
		register.findViewById(R.id.register_activity_tv_qq).performClick();
		assertLoggedInAs(register, "QQ Bob");
		// Opened with type 2, the register screen goes on to the main screen after sign-in.
		assertEquals(MainActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void weChatOnTheLoginScreen() throws Exception {
		ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class,
				new Intent(app, LoginActivity.class)).setup();
		LoginActivity login = controller.get();
		// First a null code, then a real one, on the same screen. The second pass therefore also
		// shows that a cancelled attempt does not block a retry.
		for (String code : new String[] {null, "wx-" + Accounts.unique()}) {
			WXAPIFactory.signInForTest(code);
			login.findViewById(R.id.login_iv_wechat).performClick();
			Robolectric.buildActivity(WXEntryActivity.class, shadowOf(login).getNextStartedActivity()).create();
			// WXEntryActivity is only created. Pausing and resuming the login screen imitates
			// returning to it, and the test relies on the outcome being handled then.
			controller.pause().resume();
			AppHost.idleFor(300);
			if (code == null) {
				assertFalse(login.isFinishing());
				assertNull(Accounts.storedToken());
			}
		}
		// WeChat sign-in is given only a code here, so the nickname is empty.
		assertLoggedInAs(login, "");
		assertFalse(Accounts.logged("wx-")); // the sign-in code is not logged
	}

	@Test
	public void weiboFromTheRegisterScreensLoginLinkGoesOnToMain() throws Exception {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
				new Intent(app, RegisterActivity.class).putExtra("type", 2)).setup().get();
		register.findViewById(R.id.register_activity_tv_login).performClick();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(register).getNextStartedActivity()).setup().get();

		login.findViewById(R.id.login_iv_weibo).performClick();
		Intent sso = shadowOf(login).getNextStartedActivityForResult().intent;
		// RESULT_OK alone is not enough: with no identity set, the app reports the Weibo
		// authorisation as cancelled.
		shadowOf(login).receiveResult(sso, Activity.RESULT_OK, new Intent());
		assertEquals(app.getString(R.string.login_weibo_auth_canceled), ShadowToast.getTextOfLatestToast());
		assertNull(Accounts.storedToken());

		String uid = Accounts.unique();
		SsoHandler.signInForTest(uid, "wb-token", 3600, "WB Cid", "http://w.example/cid.png");
		login.findViewById(R.id.login_iv_weibo).performClick();
		sso = shadowOf(login).getNextStartedActivityForResult().intent;
		shadowOf(login).receiveResult(sso, Activity.RESULT_OK, new Intent());
		assertLoggedInAs(login, "WB Cid");
		// Reached from the type 2 register screen, login also goes on to the main screen.
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}
}
