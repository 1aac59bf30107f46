/*
 * display shows a cached bitmap at once, or sets the loading drawable and queues work on a
 * three-thread pool. The worker reads or downloads a file named by the URL's MD5, decodes it
 * within the config's size limits, caches it in memory and posts the result to the main thread.
 * The pending map ties each ImageView to the key it last asked for, so a late result for a reused
 * view is dropped. getInstance returns null until newInstance has run.
 */
package cn.belrevex.component.bitmaploader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import cn.belrevex.component.bitmaploader.core.BitmapOwner;
import cn.belrevex.component.bitmaploader.core.ImageConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Loads images by URL: fetched over HTTP on a background thread, kept as files under the cache
 * path and in a memory cache, and set on the ImageView on the main thread.
 */
public class BitmapLoader {

	/**
	 * Replaced on each newInstance call.
	 */
	private static BitmapLoader instance;

	private final File cacheDir;

	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Three daemon workers; further requests wait in the pool's queue.
	 */
	private final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "BitmapLoader");
			thread.setDaemon(true);
			return thread;
		}
	});

	/**
	 * Capacity is an eighth of the heap limit in bytes, capped to the int range, and sizeOf counts
	 * bitmaps by byte count; for example, a 256 MB heap allows 32 MB of bitmaps.
	 */
	private final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
			(int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	// The URL each view waits for (main thread only), so a recycled row never shows an old image.
	private final Map<ImageView, String> pending = new WeakHashMap<ImageView, String>();

	private BitmapLoader(String imageCachePath) {
		cacheDir = new File(imageCachePath);
	}

	public static synchronized BitmapLoader newInstance(Context context, String imageCachePath) {
		instance = new BitmapLoader(imageCachePath);
		return instance;
	}

	public static BitmapLoader getInstance() {
		return instance;
	}

	/**
	 * CacheClear calls this before it deletes the cached files.
	 */
	void clearMemoryCache() {
		memoryCache.evictAll();
	}

	public void display(final BitmapOwner owner, final String url, final ImageView view, final ImageConfig config) {
		if (view == null)
			return;
		// An empty URL also clears any wait for the view, so an earlier load for it cannot replace
		// the failure drawable later.
		if (TextUtils.isEmpty(url)) {
			pending.remove(view);
			setRes(view, config.getLoadfaildRes());
			return;
		}
		// The key includes the size limits, so one URL decoded for 400 and for 1080 is cached
		// twice, as url#400x400 and url#1080x1080.
		final String key = url + "#" + config.getMaxWidth() + "x" + config.getMaxHeight();
		Bitmap cached = memoryCache.get(key);
		if (cached != null) {
			// Dropping the pending entry stops an older load for this view from replacing the
			// cached image when that load finishes.
			pending.remove(view);
			view.setImageBitmap(cached);
			return;
		}
		// This is set before the task is queued, so the posted result can be compared with the
		// latest request for this view.
		pending.put(view, key);
		setRes(view, config.getLoadingRes());
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url, config);
				// Failures are not cached, so the next display call tries again.
				if (bitmap != null)
					memoryCache.put(key, bitmap);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// If the view was given another key in the meantime, or its owner is gone,
						// the view is left alone; a bitmap that did load stays in the memory
						// cache.
						if (!key.equals(pending.get(view)) || !isAlive(owner))
							return;
						pending.remove(view);
						if (bitmap != null)
							view.setImageBitmap(bitmap);
						else
							setRes(view, config.getLoadfaildRes());
					}
				});
			}
		});
	}

	/**
	 * A fragment counts as alive while it is attached to an activity, and an activity until it is
	 * finishing. Any other owner, null included, is treated as alive.
	 */
	private static boolean isAlive(BitmapOwner owner) {
		if (owner instanceof Fragment)
			return ((Fragment) owner).getActivity() != null;
		if (owner instanceof Activity)
			return !((Activity) owner).isFinishing();
		return true;
	}

	private static void setRes(ImageView view, int resId) {
		// 0 means no drawable, so the view is cleared and does not keep showing its previous
		// image.
		if (resId != 0)
			view.setImageResource(resId);
		else
			view.setImageDrawable(null);
	}

	/** Returns null when the image cannot be fetched or decoded. */
	private Bitmap load(String url, ImageConfig config) {
		try {
			// The name is the URL's hex MD5, so characters such as '/' in the URL never reach the
			// file name, and each URL maps to one file.
			File file = new File(cacheDir, md5(url));
			if (!file.exists())
				download(url, file);
			// A file that BitmapFactory cannot decode gives null, which the caller treats as a
			// failure.
			return decode(file, config.getMaxWidth(), config.getMaxHeight());
		} catch (Exception e) {
			return null;
		}
	}

	private void download(String url, File file) throws Exception {
		cacheDir.mkdirs();
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Allows 10 seconds to connect and 20 seconds between reads; a timeout throws and load
		// returns null.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(20000);
		try {
			// Any status other than 200 throws. The temporary file below carries the thread id, so
			// two workers fetching the same URL never write to one file.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new Exception("HTTP " + conn.getResponseCode() + " for " + url);
			// Written to a temporary file first so a broken download never looks cached.
			File tmp = new File(cacheDir, file.getName() + ".tmp" + Thread.currentThread().getId());
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(tmp);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1)
					out.write(buffer, 0, n);
			} finally {
				out.close();
				in.close();
			}
			// If the rename fails, the temporary copy is removed so that it is not left in the
			// cache directory.
			if (!tmp.renameTo(file))
				tmp.delete();
		} finally {
			conn.disconnect();
		}
	}

	private static Bitmap decode(File file, int maxWidth, int maxHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);
		int sample = 1;
		// sample doubles while halving again would still leave a side at or above its limit. For
		// example, 4000 wide with limit 1080: 2000 ≥ 1080 gives 2, then 1000 < 1080 stops, so the
		// bitmap is 2000 wide. A limit of 0 is skipped, and failed bounds leave sample at 1.
		while ((maxWidth > 0 && options.outWidth / (sample * 2) >= maxWidth)
				|| (maxHeight > 0 && options.outHeight / (sample * 2) >= maxHeight)) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(file.getPath(), options);
	}

	private static String md5(String text) throws Exception {
		// Each digest byte becomes two lowercase hex digits, 32 characters in all.
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
		StringBuilder sb = new StringBuilder();
		for (byte b : digest)
			sb.append(String.format("%02x", b & 0xff));
		return sb.toString();
	}
}
