package cn.belrevex.component.bitmaploader;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.util.Locale;

/**
 * Works out the size of the image cache and clears it. Both run on a background thread; the
 * size text reaches the listener on the main thread.
 */
public class CacheClear {

	public interface CallBackListener {
		void onCallBack(String value);
	}

	private final Handler handler;

	private String path;

	private CallBackListener listener;

	public CacheClear(Context context) {
		handler = new Handler(context.getMainLooper());
	}

	public void calculate(final String path, final CallBackListener listener) {
		this.path = path;
		this.listener = listener;
		new Thread(new Runnable() {
			@Override
			public void run() {
				report(path, listener);
			}
		}).start();
	}

	/** Deletes the files under the last calculated path, then reports the new size. */
	public void clear() {
		if (path == null)
			return;
		BitmapLoader loader = BitmapLoader.getInstance();
		if (loader != null)
			loader.clearMemoryCache();
		final String clearPath = path;
		final CallBackListener clearListener = listener;
		new Thread(new Runnable() {
			@Override
			public void run() {
				delete(new File(clearPath));
				report(clearPath, clearListener);
			}
		}).start();
	}

	// Runs on a background thread.
	private void report(String path, final CallBackListener listener) {
		final String value = sizeText(size(new File(path)));
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onCallBack(value);
			}
		});
	}

	private static long size(File file) {
		if (file.isFile())
			return file.length();
		long total = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children)
				total += size(child);
		}
		return total;
	}

	private static void delete(File dir) {
		File[] children = dir.listFiles();
		if (children == null)
			return;
		for (File child : children) {
			if (child.isDirectory())
				delete(child);
			child.delete();
		}
	}

	/** For example 0 Kb, 35 Kb, 2.40 Mb. */
	static String sizeText(long bytes) {
		if (bytes < 1024 * 1024)
			return (bytes / 1024) + " Kb";
		return String.format(Locale.US, "%.2f Mb", bytes / 1024f / 1024f);
	}
}
