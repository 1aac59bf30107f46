package cn.belrevex.money.config;

import cn.belrevex.component.bitmaploader.core.ImageConfig;

/**
 * Image display settings of the app: grey while loading, dark on failure.
 */
public class ImageLoadConfig {

	/** Product pictures, bank logos and order thumbnails. */
	public static ImageConfig getProductConfig() {
		ImageConfig config = new ImageConfig();
		config.setLoadingRes(android.R.color.darker_gray);
		config.setLoadfaildRes(android.R.color.background_dark);
		config.setMaxWidth(400);
		config.setMaxHeight(400);
		return config;
	}

	/** Full-width pictures such as the home banners. */
	public static ImageConfig getLargePhotoConfig() {
		ImageConfig config = new ImageConfig();
		config.setLoadingRes(android.R.color.darker_gray);
		config.setLoadfaildRes(android.R.color.background_dark);
		config.setMaxWidth(1080);
		config.setMaxHeight(1080);
		return config;
	}
}
