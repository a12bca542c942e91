/*
 * Stand-in for the Umeng analytics SDK (not served by any registry): the two calls each screen
 * makes. Analytics are not collected here, so both do nothing.
 */
package com.umeng.analytics;

import android.content.Context;

/**
 * Both calls have empty bodies here, so nothing is recorded, whereas Umeng's SDK tracks each
 * screen's session.
 */
public class MobclickAgent {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
