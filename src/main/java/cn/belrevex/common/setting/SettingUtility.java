/*
 * Loads settings from raw XML resources into one static map keyed by each setting's type
 * attribute, and serves them to the whole app. addSettings reads a resource through
 * GlobalContext.getInstance(), so it can only run after GlobalContext.onCreate. Each file adds to
 * the map, and an entry whose type is already there replaces the old one. The getters read that
 * map, and setSetting changes it at run time.
 */
package cn.belrevex.common.setting;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import cn.belrevex.common.context.GlobalContext;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Settings loaded from res/raw/&lt;name&gt;.xml:
 * &lt;setting type="key"&gt;&lt;value&gt;..&lt;/value&gt;&lt;extras&gt;&lt;extra type="base_url"&gt;&lt;value&gt;..&lt;/value&gt;&lt;/extra&gt;&lt;/extras&gt;&lt;/setting&gt;
 */
public class SettingUtility {

	private static final Map<String, Setting> settings = new ConcurrentHashMap<String, Setting>();

	private SettingUtility() {
	}

	public static void addSettings(String name) {
		Context context = GlobalContext.getInstance();
		// An unknown name gives id 0, and openRawResource then throws before the try is entered.
		int id = context.getResources().getIdentifier(name, "raw", context.getPackageName());
		InputStream in = context.getResources().openRawResource(id);
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			Setting setting = null;
			SettingExtra extra = null;
			// A pull-parser state machine: setting and extra hold the elements currently open, so
			// a value tag goes to the open extra, else to the open setting.
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG) {
					if ("setting".equals(parser.getName())) {
						setting = new Setting();
						setting.setType(parser.getAttributeValue(null, "type"));
					} else if ("extra".equals(parser.getName())) {
						extra = new SettingExtra();
						extra.setType(parser.getAttributeValue(null, "type"));
					} else if ("value".equals(parser.getName())) {
						// nextText consumes the text up to the closing value tag, so surrounding
						// whitespace or newlines in the file are trimmed away.
						String value = parser.nextText().trim();
						if (extra != null) {
							extra.setValue(value);
						} else if (setting != null) {
							setting.setValue(value);
						}
					}
				} else if (event == XmlPullParser.END_TAG) {
					// An extra is kept only inside a setting; a second extra of the same type
					// replaces the first.
					if ("extra".equals(parser.getName()) && setting != null) {
						setting.getExtras().put(extra.getType(), extra);
						extra = null;
					} else if ("setting".equals(parser.getName())) {
						// ConcurrentHashMap rejects a null key, so a setting without a type
						// attribute throws here and is wrapped below.
						settings.put(setting.getType(), setting);
						setting = null;
					}
				}
			}
		} catch (Exception e) {
			// Settings stored before the failing element stay in the map.
			throw new IllegalStateException("Unreadable settings file " + name, e);
		} finally {
			try {
				in.close();
			} catch (Exception ignored) {
			}
		}
	}

	public static Setting getSetting(String key) {
		return settings.get(key);
	}

	public static String getStringSetting(String key) {
		Setting setting = settings.get(key);
		return setting == null ? null : setting.getValue();
	}

	public static boolean getBooleanSetting(String key) {
		// Only "true", in any letter case, gives true; a missing key gives false.
		return Boolean.parseBoolean(getStringSetting(key));
	}

	public static String getStringSettingWithBaseUrl(String key) {
		return getStringSetting(Consts.BASE_URL) + getStringSetting(key);
	}

	/**
	 * Maps v, d, i, w, e to the android.util.Log priority; anything else gives DEBUG.
	 */
	public static int getDebugPriority(String priority) {
		// Null becomes "", which matches no prefix and gives DEBUG; e.g. " Warn" becomes "warn"
		// and gives WARN.
		String p = priority == null ? "" : priority.trim().toLowerCase();
		if (p.startsWith("v")) {
			return Log.VERBOSE;
		} else if (p.startsWith("i")) {
			return Log.INFO;
		} else if (p.startsWith("w")) {
			return Log.WARN;
		} else if (p.startsWith("e")) {
			return Log.ERROR;
		}
		return Log.DEBUG;
	}

	/**
	 * Replaces a value at run time, e.g. base_url to point the app at another server.
	 */
	public static void setSetting(String key, String value) {
		// An existing Setting is changed in place, so objects already returned by getSetting see
		// the new value.
		Setting setting = settings.get(key);
		if (setting == null) {
			setting = new Setting();
			setting.setType(key);
			settings.put(key, setting);
		}
		setting.setValue(value);
	}
}
