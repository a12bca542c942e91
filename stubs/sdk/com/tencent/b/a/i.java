/*
 * Stand-in for the QQ open SDK's internal log (not served by any registry): the members that
 * AppUtils calls, writing to android.util.Log.
 */
package com.tencent.b.a;

import android.util.Log;

public class i {
	public static void a(String tag, String msg) {
		Log.v(tag, msg);
	}

	public static void b(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void b(String tag, String msg, Throwable t) {
		Log.d(tag, msg, t);
	}

	public static void c(String tag, String msg) {
		Log.i(tag, msg);
	}
}
