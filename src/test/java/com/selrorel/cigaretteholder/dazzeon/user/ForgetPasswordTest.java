/*
 * Runs the forgot-password flow against a freshly registered phone account. The forget screen is
 * opened from the login screen, a code is requested and the new password is submitted. The login
 * screen, still open underneath, then shows that the old password is refused and the new one
 * accepted. The zh qualifier makes the button and toast texts the Chinese strings compared here.
 */
package com.selrorel.cigaretteholder.dazzeon.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.selrorel.cigaretteholder.dazzeon.AppHost;
import com.selrorel.cigaretteholder.dazzeon.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh")
public class ForgetPasswordTest {
	private Context app;

	@Before
	public void setUp() {
		app = AppHost.start();
	}

	@Test
	public void forgotPasswordSetsANewOneAndTheOldNoLongerLogsIn() throws Exception {
		String phone = "18" + Accounts.unique();
		Accounts.registerPhone(phone, "secret1");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
		login.findViewById(R.id.login_tv_forgetpwd).performClick();
		ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		TextView next = forget.findViewById(R.id.forget_activity_tv_next);

		((EditText) forget.findViewById(R.id.forget_activity_et_account)).setText(phone);
		next.performClick();
		// Waiting until the button reads 确认修改 gives the code request time to finish, so the code
		// can be read from the preferences below.
		assertTrue(Accounts.await(() -> next.getText().toString().equals("确认修改")));
		// The app saves the received code under register_verify_code, and the test types it back
		// as a user would.
		String code = app.getSharedPreferences("USER_INFO", 0).getString("register_verify_code", null);
		((EditText) forget.findViewById(R.id.forget_activity_et_verify)).setText(code);
		((EditText) forget.findViewById(R.id.forget_activity_et_pwd)).setText("secret2");
		next.performClick();
		assertTrue(Accounts.await(forget::isFinishing));
		assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());

		Accounts.login(login, phone, "secret1");
		assertTrue(Accounts.await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast())));
		// Null here means the failed login left no token that the server accepts.
		assertNull(Accounts.storedToken());
		assertFalse(login.isFinishing());
		Accounts.login(login, phone, "secret2");
		assertTrue(Accounts.await(login::isFinishing));
		assertNotNull(Accounts.storedToken());
	}
}
