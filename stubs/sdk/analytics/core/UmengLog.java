/*
 * Stand-in for the Umeng analytics SDK's log (not served by any registry): writes warnings to
 * android.util.Log.
 */
package analytics.core;

import android.util.Log;

public class UmengLog {
	public static void warn(String tag, String msg) {
		Log.w(tag, msg);
	}
}
