package cn.belrevex.money.viewpager;

import android.view.View;

import cn.belrevex.money.adapter.MyViewPagerAdp;

import java.util.List;

/**
 * Pager over a fixed list of views (the price pages); same as MyViewPagerAdp.
 */
public class ViewPagerAdapter extends MyViewPagerAdp {

	public ViewPagerAdapter(List<View> views) {
		super(views);
	}
}
