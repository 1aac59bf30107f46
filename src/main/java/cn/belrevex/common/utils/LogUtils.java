package cn.belrevex.common.utils;

import android.util.Log;

/**
 * Logging that is off unless DEBUG is set; messages below PRIORITY are dropped.
 */
public class LogUtils {

	public static boolean DEBUG = false;

	public static int PRIORITY = Log.DEBUG;

	public static void d(String tag, String msg) {
		if (DEBUG && PRIORITY <= Log.DEBUG) {
			Log.d(tag, msg);
		}
	}
}
