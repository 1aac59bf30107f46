package cn.belrevex.money.ui.activity.basic;

/**
 * Holds the activity-level switches of the app.
 */
public class JJBActivityHelper {

	/**
	 * Implemented by activities that say whether they may be closed by a swipe.
	 */
	public interface EnableSwipeback {
		boolean canSwipe();
	}
}
