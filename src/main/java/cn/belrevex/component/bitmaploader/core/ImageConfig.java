package cn.belrevex.component.bitmaploader.core;

/**
 * How BitmapLoader shows one image: the drawable shown while loading and on failure (0 = none)
 * and the largest size the bitmap is decoded at (0 = no limit).
 */
public class ImageConfig {

	private int loadingRes;

	private int loadfaildRes;

	private int maxWidth;

	private int maxHeight;

	public int getLoadingRes() {
		return loadingRes;
	}

	public void setLoadingRes(int loadingRes) {
		this.loadingRes = loadingRes;
	}

	public int getLoadfaildRes() {
		return loadfaildRes;
	}

	public void setLoadfaildRes(int loadfaildRes) {
		this.loadfaildRes = loadfaildRes;
	}

	public int getMaxWidth() {
		return maxWidth;
	}

	public void setMaxWidth(int maxWidth) {
		this.maxWidth = maxWidth;
	}

	public int getMaxHeight() {
		return maxHeight;
	}

	public void setMaxHeight(int maxHeight) {
		this.maxHeight = maxHeight;
	}
}
