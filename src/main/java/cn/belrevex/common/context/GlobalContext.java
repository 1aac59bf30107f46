package cn.belrevex.common.context;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import cn.belrevex.support.preference.PreferenceHelper;

import java.io.File;

/**
 * The application object, reachable from code that has no Context of its own.
 */
public class GlobalContext extends Application {

	private static GlobalContext instance;

	private Handler handler;

	public static GlobalContext getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		handler = new Handler(Looper.getMainLooper());
		PreferenceHelper.config(this);
	}

	public Handler getHandler() {
		return handler;
	}

	/**
	 * Directory of the image cache, created on demand.
	 */
	public String getImagePath() {
		File dir = new File(getCacheDir(), "images");
		dir.mkdirs();
		return dir.getAbsolutePath();
	}
}
