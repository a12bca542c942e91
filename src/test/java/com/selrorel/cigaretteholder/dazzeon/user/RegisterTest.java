/*
 * Exercises both registration screens reached from the login screen's register link. The SMS test
 * requests a code and shows that a wrong code leaves the screen open and the server login still
 * failing. It then submits the code the app saved and checks the stored token and account, and the
 * result code handed back to login. The email test walks the three-step screen through its
 * validation messages. It then opens the same screen again with type 2 to show that an address
 * already taken is refused.
 */
package com.selrorel.cigaretteholder.dazzeon.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import com.selrorel.cigaretteholder.dazzeon.AppHost;
import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.database.CigaretteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	private Context app;

	@Before
	public void setUp() {
		app = AppHost.start();
	}

	/**
	 * Works for EditText fields too, since EditText is a TextView.
	 */
	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void type(android.app.Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	@Test
	@Config(qualifiers = "zh")
	public void registerBySmsCodeFromTheLoginScreen() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
		login.findViewById(R.id.login_tv_register).performClick();
		// Login starts registration for a result. The intent is kept so the result can be handed
		// back by hand later.
		Intent started = shadowOf(login).getNextStartedActivityForResult().intent;
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, started).setup().get();
		String phone = "15" + Accounts.unique();

		type(register, R.id.register_activity_et_account, phone);
		register.findViewById(R.id.register_activity_tv_next).performClick();
		// The pattern accepts a countdown from 50s to 59s, such as 验证码 58s 后可重发, so the wait
		// succeeds just after the countdown starts.
		assertTrue(Accounts.await(() -> text(register, R.id.register_activity_tv_msg).matches("验证码 5\\ds 后可重发")));
		assertEquals("注册", text(register, R.id.register_activity_tv_next));

		type(register, R.id.register_activity_et_verify, "000000");
		type(register, R.id.register_activity_et_pwd, "secret1");
		register.findViewById(R.id.register_activity_tv_next).performClick();
		// Waits for the request to end, shown by the latest dialog closing, before checking that
		// the screen is still open.
		assertTrue(Accounts.await(() -> !ShadowDialog.getLatestDialog().isShowing()));
		assertFalse(register.isFinishing());
		// A direct server login with the number and MD5 password the app would send. Its ret is
		// checked before registering (1006) and after (0).
		String loginUrl = "https://api.example/ch/user/login.action?account=86" + phone + "&pwd=" + AppUtils.md5String("secret1");
		assertEquals(1006, Accounts.get(loginUrl).getInt("ret"));

		// The code the app saved from its request replaces the wrong one; the password field keeps
		// its text.
		type(register, R.id.register_activity_et_verify, app.getSharedPreferences("USER_INFO", 0).getString("register_verify_code", null));
		register.findViewById(R.id.register_activity_tv_next).performClick();
		assertTrue(Accounts.await(register::isFinishing));
		assertEquals(1002, shadowOf(register).getResultCode());
		assertNotNull(Accounts.storedToken());
		assertEquals("86" + phone, CigaretteDatabase.getUserInfo().getAccount()); // as the login of that number stores it
		assertEquals(0, Accounts.get(loginUrl).getInt("ret"));
		// Robolectric does not pass results between separately built activities, so login receives
		// 1002 here and finishes.
		shadowOf(login).receiveResult(started, 1002, null);
		assertTrue(login.isFinishing());
	}

	/**
	 * Drives the three steps with one button. First the address, where no-address is rejected.
	 * Next a password typed into the et_verify field, where 12345 is refused and secret1 accepted.
	 * Last the same password in et_pwd, once the button reads Submit.
	 */
	private static void registerByEmail(RegisterByAccountActivity register, String email) {
		type(register, R.id.user_register_account_et_account, "no-address");
		register.findViewById(R.id.user_register_account_tv_next).performClick();
		assertEquals("Email address invalid", text(register, R.id.user_register_account_tv_msg));
		type(register, R.id.user_register_account_et_account, email);
		register.findViewById(R.id.user_register_account_tv_next).performClick();
		type(register, R.id.user_register_account_et_verify, "12345");
		register.findViewById(R.id.user_register_account_tv_next).performClick();
		assertTrue(text(register, R.id.user_register_account_tv_msg).startsWith("Password must be"));
		type(register, R.id.user_register_account_et_verify, "secret1");
		register.findViewById(R.id.user_register_account_tv_next).performClick();
		assertEquals("Submit", text(register, R.id.user_register_account_tv_next));
		type(register, R.id.user_register_account_et_pwd, "secret1");
		register.findViewById(R.id.user_register_account_tv_next).performClick();
	}

	@Test
	public void registerByEmailInThreeStepsThenTheTakenAddressIsRefused() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
		login.findViewById(R.id.login_tv_register).performClick();
		Intent started = shadowOf(login).getNextStartedActivityForResult().intent;
		RegisterByAccountActivity register = Robolectric.buildActivity(RegisterByAccountActivity.class, started).setup().get();
		String email = "e" + Accounts.unique() + "@mail.example";

		registerByEmail(register, email);
		assertTrue(Accounts.await(register::isFinishing));
		// No entry under the app's log tag holds the password.
		assertFalse(Accounts.logged("secret1"));
		assertEquals(1002, shadowOf(register).getResultCode());
		assertNotNull(Accounts.storedToken());
		// Email accounts are stored exactly as typed, with no 86 prefix.
		assertEquals(email, CigaretteDatabase.getUserInfo().getAccount());
		shadowOf(login).receiveResult(started, 1002, null);
		assertTrue(login.isFinishing());

		// first launch opens the same screen with type 2
		RegisterByAccountActivity again = Robolectric.buildActivity(RegisterByAccountActivity.class,
				new Intent(app, RegisterByAccountActivity.class).putExtra("type", 2)).setup().get();
		registerByEmail(again, email);
		// The repeat registration ends with this message, and the screen stays open.
		assertTrue(Accounts.await(() -> text(again, R.id.user_register_account_tv_msg).equals("该账号已注册")));
		assertFalse(again.isFinishing());
	}
}
