/*
 * Stand-in for the Umeng SDK (analytics, push, update and share service; not served by any
 * registry): a plain stand-in that lets the app run and does nothing else.
 */
package com.umeng.update;

public interface UmengUpdateListener {
	/** updateStatus is one of UpdateStatus. */
	void onUpdateReturned(int updateStatus);
}
