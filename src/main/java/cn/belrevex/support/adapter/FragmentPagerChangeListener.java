/*
 * Declares two callbacks, each receiving a tag: instantiate and destroy.
 */
package cn.belrevex.support.adapter;

public interface FragmentPagerChangeListener {
	public void instantiate(String tag);

	public void destroy(String tag);
}
