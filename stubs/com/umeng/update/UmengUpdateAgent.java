/*
 * Stand-in for the Umeng SDK (analytics, push, update and share service; not served by any
 * registry): a plain stand-in that lets the app run and does nothing else.
 * Every check finds no new version and says so to the listener at once.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	private static UmengUpdateListener listener;

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	/** A background check. */
	public static void update(Context context) {
		report();
	}

	/** A check the user asked for. */
	public static void forceUpdate(Context context) {
		report();
	}

	private static void report() {
		if (listener != null)
			listener.onUpdateReturned(UpdateStatus.No);
	}
}
