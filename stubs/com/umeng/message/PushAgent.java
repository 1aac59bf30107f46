/*
 * Stand-in for the Umeng SDK (analytics, push, update and share service; not served by any
 * registry): a plain stand-in that lets the app run and does nothing else.
 * No message is ever pushed.
 */
package com.umeng.message;

import android.content.Context;

public class PushAgent {

	private static PushAgent instance;

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null)
			instance = new PushAgent();
		return instance;
	}

	/** Would register the device for push messages; here it does nothing. */
	public void enable() {
	}
}
