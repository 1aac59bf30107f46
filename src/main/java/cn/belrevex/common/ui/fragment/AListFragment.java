/*
 * Binds ARefreshFragment to the ListView with id listView in comm_lay_listview.
 */
package cn.belrevex.common.ui.fragment;

import android.widget.ListView;

import cn.belrevex.common.R;

import java.io.Serializable;

/**
 * An ARefreshFragment over the ListView with id listView.
 */
public abstract class AListFragment<T extends Serializable, Ts extends Serializable>
		extends ARefreshFragment<T, Ts, ListView> {

	@Override
	protected int inflateContentView() {
		return R.layout.comm_lay_listview;
	}

	@Override
	ListView findRefreshView() {
		return (ListView) findViewById(R.id.listView);
	}

	/**
	 * Null until the base initViews has stored findRefreshView's result.
	 */
	public ListView getListView() {
		return refreshView;
	}
}
