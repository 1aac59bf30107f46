package cn.belrevex.money.config;

import cn.belrevex.component.bitmaploader.core.ImageConfig;

/**
 * Image display settings of the app: grey while loading, dark on failure.
 */
public class ImageLoadConfig {

	/** Product pictures, bank logos and order thumbnails. */
	public static ImageConfig getProductConfig() {
		return config(400);
	}

	/** Full-width pictures such as the home banners. */
	public static ImageConfig getLargePhotoConfig() {
		return config(1080);
	}

	private static ImageConfig config(int maxSize) {
		ImageConfig config = new ImageConfig();
		config.setLoadingRes(android.R.color.darker_gray);
		config.setLoadfaildRes(android.R.color.background_dark);
		config.setMaxWidth(maxSize);
		config.setMaxHeight(maxSize);
		return config;
	}
}
