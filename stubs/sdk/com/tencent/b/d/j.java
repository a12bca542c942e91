/*
 * Stand-in for the QQ open SDK's internal per-app settings (not served by any registry): integer
 * settings kept in SharedPreferences, 0 when a key is not set.
 */
package com.tencent.b.d;

import android.content.Context;
import android.content.SharedPreferences;

public class j {
	private final SharedPreferences preferences;

	private j(SharedPreferences preferences) {
		this.preferences = preferences;
	}

	public static j a(Context context, String appId) {
		return new j(context.getSharedPreferences("OpenSdkSettings_" + appId, Context.MODE_PRIVATE));
	}

	public int a(String key) {
		return preferences.getInt(key, 0);
	}
}
