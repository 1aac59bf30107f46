/*
 * Stand-in for the Umeng SDK (analytics, push, update and share service; not served by any
 * registry): a plain stand-in that lets the app run and does nothing else.
 */
package com.umeng.update;

public class UpdateStatus {
	public static final int No = 1;
}
