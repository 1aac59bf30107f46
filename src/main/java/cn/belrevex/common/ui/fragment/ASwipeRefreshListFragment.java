/*
 * Puts the list inside a SwipeRefreshLayout. A pull starts a refresh, and scrolling to the last
 * row calls loadMore. Every PagingTask's end stops the spinner.
 */
package cn.belrevex.common.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AbsListView;
import android.widget.ListView;

import cn.belrevex.common.R;

import java.io.Serializable;

/**
 * A list inside the SwipeRefreshLayout with id swipeRefreshLayout: pulling refreshes, and reaching
 * the end of the list loads the next page.
 */
public abstract class ASwipeRefreshListFragment<T extends Serializable, Ts extends Serializable>
		extends AListFragment<T, Ts> {

	private SwipeRefreshLayout swipeRefreshLayout;

	@Override
	protected int inflateContentView() {
		return R.layout.comm_lay_swiperefreshlist;
	}

	@Override
	protected void setInitRefreshView(AbsListView refreshView, Bundle savedInstanceSate) {
		super.setInitRefreshView(refreshView, savedInstanceSate);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				requestData(RefreshMode.refresh);
			}
		});
		// This replaces any scroll listener set earlier on the list.
		refreshView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// True once the last row is visible, e.g. first 5 plus 6 visible is at least 11
				// total. loadMore itself skips calls while a load runs or after a short page, so
				// repeated scroll events start no duplicate loads.
				if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
						&& canFooterAutoLoadMore()) {
					loadMore();
				}
			}
		});
		setInitSwipeRefresh(getListView(), swipeRefreshLayout, savedInstanceSate);
	}

	protected void setInitSwipeRefresh(ListView listView, SwipeRefreshLayout swipeRefreshLayout,
			Bundle savedInstanceState) {
	}

	/** False: the next page is never loaded when the end of the list shows. */
	protected boolean canFooterAutoLoadMore() {
		return true;
	}

	@Override
	void onRefreshFinished() {
		// Runs after each reset, refresh or update task, so the spinner stops whatever started the
		// load.
		swipeRefreshLayout.setRefreshing(false);
	}
}
