/*
 * Builds a row of equal-width tab views, one per item from generateTabs, above a ViewPager whose
 * page i is newFragment(tab i). Tab clicks move the pager, and page changes call selectTab, which
 * highlights the matching tab. All of this runs in layoutInit, after the base class has looked up
 * its state views.
 */
package cn.belrevex.common.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belrevex.common.R;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Tabs in the horizontal LinearLayout with id slidingTabs over a ViewPager with id pager; each tab's page is
 * newFragment(tab). The argument SET_INDEX picks the first tab shown.
 */
public abstract class AStripTabsFragment<T extends AStripTabsFragment.StripTabItem> extends ABaseFragment {

	public static final String SET_INDEX = "cn.belrevex.common.ui.SET_INDEX";

	public static class StripTabItem implements Serializable {

		private static final long serialVersionUID = 1L;

		private final String type;
		private final String title;

		public StripTabItem(String type, String title) {
			this.type = type;
			this.title = title;
		}

		public String getType() {
			return type;
		}

		public String getTitle() {
			return title;
		}
	}

	/**
	 * The tab view layout (its title is android:id/text1), the strip's background colour and the
	 * titles' colour.
	 */
	public static class StripParams {
		final int tabLayoutRes;
		final int backgroundColor;
		final int textColor;

		public StripParams(int tabLayoutRes, int backgroundColor, int textColor) {
			this.tabLayoutRes = tabLayoutRes;
			this.backgroundColor = backgroundColor;
			this.textColor = textColor;
		}
	}

	private ViewPager viewPager;

	private LinearLayout tabStrip;

	protected StripParams configStripParams() {
		return new StripParams(R.layout.comm_lay_tab_indicator1, Color.WHITE, Color.DKGRAY);
	}

	protected abstract ArrayList<T> generateTabs();

	protected abstract Fragment newFragment(T bean);

	@Override
	protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
		super.layoutInit(inflater, savedInstanceSate);
		// One list feeds the tab views, the click listeners and the adapter, so tab i and page i
		// always refer to the same item.
		final ArrayList<T> tabs = generateTabs();
		StripParams params = configStripParams();
		tabStrip = (LinearLayout) findViewById(R.id.slidingTabs);
		tabStrip.setBackgroundColor(params.backgroundColor);
		viewPager = (ViewPager) findViewById(R.id.pager);
		for (int i = 0; i < tabs.size(); i++) {
			// Not attached here; addView below adds the tab with weight parameters.
			View tab = inflater.inflate(params.tabLayoutRes, tabStrip, false);
			TextView title = (TextView) tab.findViewById(android.R.id.text1);
			title.setText(tabs.get(i).getTitle());
			title.setTextColor(params.textColor);
			final int index = i;
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(index);
				}
			});
			// Width 0 with weight 1 splits the strip equally, e.g. three tabs each take a third.
			tabStrip.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		// Child fragment manager nests the pages under this fragment; FragmentPagerAdapter calls
		// getItem only for a position that has no fragment yet.
		viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return newFragment(tabs.get(position));
			}

			@Override
			public int getCount() {
				return tabs.size();
			}
		});
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
		// Bundle.getInt gives 0 when SET_INDEX is absent.
		int index = getArguments() == null ? 0 : getArguments().getInt(SET_INDEX);
		viewPager.setCurrentItem(index);
		// ViewPager clamps the index to the page range, so reading getCurrentItem highlights the
		// page actually shown. Staying on page 0 fires no onPageSelected, so this call is needed.
		selectTab(viewPager.getCurrentItem());
	}

	/** The chosen tab is selected and fully opaque; the others are dimmed. */
	private void selectTab(int position) {
		for (int i = 0; i < tabStrip.getChildCount(); i++) {
			View tab = tabStrip.getChildAt(i);
			tab.setSelected(i == position);
			tab.setAlpha(i == position ? 1f : 0.6f);
		}
	}
}
