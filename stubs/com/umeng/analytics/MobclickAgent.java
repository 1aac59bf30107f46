/*
 * Stand-in for the Umeng SDK (analytics, push, update and share service; not served by any
 * registry): a plain stand-in that lets the app run and does nothing else.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	/** Would start the analytics session and fetch its settings; here it does nothing. */
	public static void updateOnlineConfig(Context context) {
	}

	/** Would save the analytics session before the process ends; here it does nothing. */
	public static void onKillProcess(Context context) {
	}
}
