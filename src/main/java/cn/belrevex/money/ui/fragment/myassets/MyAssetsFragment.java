/*
 * Hosts three tabs in a strip tab layout: total assets, positions and fixed investments.
 * generateTabs defines each tab by a type code and a title, and newFragment maps each code back to
 * a fragment, so the two must list the same codes. Both launch methods open the screen only for a
 * logged-in user.
 */
package cn.belrevex.money.ui.fragment.myassets;

import android.app.Activity;
import android.support.v4.app.Fragment;

import cn.belrevex.common.ui.fragment.AStripTabsFragment;
import cn.belrevex.common.ui.fragment.AStripTabsFragment.StripTabItem;
import cn.belrevex.component.container.FragmentArgs;
import cn.belrevex.money.R;
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.ui.activity.basic.JJBFragmentContainerActivity;

import java.util.ArrayList;

public class MyAssetsFragment extends AStripTabsFragment<StripTabItem> {

	public static void launch(Activity activity) {
		// No index argument is passed, so the tab host starts on its default tab.
		if (AppContext.isHavaLogined(activity)) {
			JJBFragmentContainerActivity.getInstance().launch(activity,
					MyAssetsFragment.class);
		}
	}

	/**
	 * selectIndex is passed under the "cn.belrevex.common.ui.SET_INDEX" key; the other launch
	 * passes no index.
	 */
	public static void launch(Activity activity, int selectIndex) {
		if (AppContext.isHavaLogined(activity)) {
			JJBFragmentContainerActivity.getInstance().launch(
					activity,
					MyAssetsFragment.class,
					new FragmentArgs("cn.belrevex.common.ui.SET_INDEX", selectIndex));
		}
	}

	@Override
	protected int inflateContentView() {
		return R.layout.jjb_comm_ui_tabs;
	}

	@Override
	public int inflateTitle() {
		return R.string.more_my_assets;
	}

	@Override
	protected ArrayList<StripTabItem> generateTabs() {
		ArrayList<StripTabItem> beans = new ArrayList<StripTabItem>();
		// Codes "100" to "102" are the keys newFragment switches on. A tab added here without a
		// matching case gets null from newFragment.
		beans.add(new StripTabItem("100", "总资产"));
		beans.add(new StripTabItem("101", "我的持仓"));
		beans.add(new StripTabItem("102", "我的定投"));
		return beans;
	}

	@Override
	protected Fragment newFragment(StripTabItem bean) {
		switch (bean.getType()) {
		case "100":
			// The total-assets tab uses the list-based AllAssetsFragmentOld, not the pie-chart
			// AllAssestsFragment.
			return new AllAssetsFragmentOld();
		case "101":
			return new MyPositionsFragment();
		case "102":
			return new DingTouFragment();
		}
		return null;
	}

}
