/*
 * Static wrapper over the app's default SharedPreferences that reads and writes string, int,
 * boolean and string-set values. config must run first to store the shared instance, because every
 * other method dereferences it and throws NullPointerException before then. Each writer opens an
 * editor, puts one value and commits.
 */
package cn.belrevex.support.preference;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashSet;
import java.util.Set;

public class PreferenceHelper {
	private static SharedPreferences sp;

	private PreferenceHelper() {

	}

	public static void config(Context context) {
		// Replaces any instance stored earlier; the context is used only to look up the default
		// preferences.
		sp = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * 获取SharePreference用户保存信息
	 * 
	 * @param key
	 * @return
	 */
	public static String getShareData(String key) {
		return sp.getString(key, "");
	}

	public static String getShareData(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	/**
	 * 保存信息到SharePreferences文件里
	 * 
	 * @param key
	 * @param value
	 */
	public static void putShareData(String key, String value) {
		SharedPreferences.Editor et = sp.edit();
		et.putString(key, value);
		// commit writes synchronously on the calling thread and returns a success flag that is not
		// read here.
		et.commit();
	}

	public static int getIntShareData(String key, int defValue) {
		return sp.getInt(key, defValue);
	}

	public static int getIntShareData(String key) {
		return sp.getInt(key, 0);
	}

	public static void putIntShareData(String key, int value) {
		SharedPreferences.Editor et = sp.edit();
		et.putInt(key, value);
		et.commit();
	}

	public static boolean getBooleanShareData(String key) {
		return sp.getBoolean(key, false);
	}

	public static boolean getBooleanShareData(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	public static void putBooleanShareData(String key, boolean value) {
		SharedPreferences.Editor et = sp.edit();
		et.putBoolean(key, value);
		et.commit();
	}

	@SuppressLint("NewApi")
	public static void putSetShareData(String key, Set<String> value) {
		SharedPreferences.Editor et = sp.edit();
		et.putStringSet(key, value);
		et.commit();
	}

	@SuppressLint("NewApi")
	public static Set<String> getSetShareData(String key) {
		// A missing key yields a new empty HashSet, not null.
		return sp.getStringSet(key, new HashSet<String>());
	}

}
