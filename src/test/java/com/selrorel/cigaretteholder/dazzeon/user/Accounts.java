/*
 * Helpers the account tests share: they call server endpoints directly to set up accounts, make
 * unique numbers for phones and emails, fill and submit the login screen, and wait for its
 * asynchronous outcome. A test usually registers through registerPhone or get, acts through login,
 * and waits with await. It then checks storedToken, which asks the server whether the token the
 * app stored is accepted.
 */
package com.selrorel.cigaretteholder.dazzeon.user;

import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import android.widget.EditText;

import com.selrorel.cigaretteholder.dazzeon.AppHost;
import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.database.CigaretteDatabase;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowLog;

import java.util.Random;
import java.util.function.BooleanSupplier;

/** What the account tests share: the backend replacement's answers, fresh names, a bounded wait. */
final class Accounts {
	/**
	 * Unseeded, so each run draws new numbers; a repeat is unlikely but not ruled out.
	 */
	private static final Random RANDOM = new Random();

	private Accounts() {
	}

	static JSONObject get(String url) throws Exception {
		return AppHost.ask(url, null);
	}

	/**
	 * Always nine digits, because 100000000 plus 0 to 899999999 spans 100000000 to 999999999. For
	 * example, 23 gives 100000023, and a two-digit prefix then makes an eleven-digit phone.
	 */
	static String unique() {
		return Integer.toString(100000000 + RANDOM.nextInt(900000000));
	}

	/** Registers 86+phone with the password (as the app sends it: MD5) and returns the token. */
	static String registerPhone(String phone, String password) throws Exception {
		// The code comes back in this reply's info field. It must be fetched before registering,
		// because the register call sends it with the same 86-prefixed number.
		String code = get("http://server.example/ch/verifycode/register_sms_verify.action?debug=true&tel=86" + phone).getString("info");
		return get("http://server.example/ch/user/tel_register.action?verifyCode=" + code + "&tel=86" + phone + "&pwd=" + AppUtils.md5String(password))
				.getString("token");
	}

	/** The token the app stored, when the server knows it; else null. */
	static String storedToken() throws Exception {
		String token = CigaretteDatabase.getUserInfo().getToken();
		// A null token returns null without any request; otherwise a ret of 0 from the server
		// decides.
		return token != null && get("http://service.example/ch/cigastore/all_data.action?token=" + token).getInt("ret") == 0 ? token : null;
	}

	/** Fills the login screen's fields and taps login. */
	static void login(LoginActivity login, String account, String password) {
		((EditText) login.findViewById(R.id.login_et_account)).setText(account);
		((EditText) login.findViewById(R.id.login_et_pwd)).setText(password);
		login.findViewById(R.id.login_tv_login).performClick();
	}

	/** Whether anything the app logged holds the given text. */
	static boolean logged(String text) {
		// Only entries under the tag my are searched.
		return ShadowLog.getLogsForTag("my").stream().anyMatch(item -> item.msg.contains(text));
	}

	/** Idles the main looper until the condition holds, up to 5 s. */
	static boolean await(BooleanSupplier condition) {
		// Returns false on timeout instead of failing, so callers wrap it in assertTrue.
		return AppHost.waitFor(condition, 5000);
	}
}
