package cn.belrevex.common.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;

import cn.belrevex.network.task.TaskException;
import cn.belrevex.network.task.WorkTask;
import cn.belrevex.support.adapter.ABaseAdapter;
import cn.belrevex.support.paging.CommonIPaging;
import cn.belrevex.support.paging.IPaging;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A fragment showing rows of T in an AbsListView. Rows come from PagingTasks, page by page (the
 * page cursor starts at "0" and a page shorter than 10 rows is the last), or from setItems.
 */
public abstract class ARefreshFragment<T extends Serializable, Ts extends Serializable, V extends AbsListView>
		extends ABaseFragment implements AdapterView.OnItemClickListener {

	/**
	 * reset and refresh load the first page again and replace the rows (reset also shows the
	 * loading view on an empty list); update appends the next page.
	 */
	public enum RefreshMode {
		reset, refresh, update
	}

	public static class RefreshConfig {
		/** Fades the list in when new first-page rows arrive. */
		public boolean animEnable;
		/** Shown in txtLoadEmpty when a load gives no rows; null keeps the layout's text. */
		public String emptyLabel;
	}

	V refreshView;

	private List<T> items = new ArrayList<T>();

	private ABaseAdapter<T> adapter;

	private IPaging<T, Ts> paging = new CommonIPaging<T, Ts>();

	private RefreshConfig refreshConfig;

	private int runningTasks;

	abstract V findRefreshView();

	protected abstract ABaseAdapter.AbstractItemView<T> newItemView();

	protected abstract void requestData(RefreshMode mode);

	@Override
	public void requestData() {
		requestData(RefreshMode.reset);
	}

	@Override
	void initViews(LayoutInflater inflater, Bundle savedInstanceSate) {
		super.initViews(inflater, savedInstanceSate);
		refreshConfig = new RefreshConfig();
		configRefresh(refreshConfig);
		refreshView = findRefreshView();
		setInitRefreshView(refreshView, savedInstanceSate);
		adapter = new ABaseAdapter<T>(items) {
			@Override
			protected AbstractItemView<T> newItemView() {
				return ARefreshFragment.this.newItemView();
			}
		};
		refreshView.setAdapter(adapter);
		refreshView.setOnItemClickListener(this);
	}

	protected void configRefresh(RefreshConfig config) {
	}

	/**
	 * Runs before the adapter is set, so header and footer views can be added here.
	 */
	protected void setInitRefreshView(AbsListView refreshView, Bundle savedInstanceSate) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	/** The adapter's live list. */
	public List<T> getAdapterItems() {
		return items;
	}

	public T getAdapterItem(int position) {
		return items.get(position);
	}

	/** Shows this list; later changes to it show after notifyDataSetChanged. */
	public void setItems(List<T> items) {
		this.items = items;
		if (adapter != null) {
			adapter.setDatas(items);
			adapter.notifyDataSetChanged();
		}
	}

	public void notifyDataSetChanged() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/** Asks for the next page unless a load is running or the last page was short. */
	void loadMore() {
		if (runningTasks == 0 && !items.isEmpty() && paging.canUpdate()) {
			requestData(RefreshMode.update);
		}
	}

	/** Called on the UI thread after each PagingTask ends. */
	void onRefreshFinished() {
	}

	/**
	 * Loads one page: workInBackground gets the page cursors, parseResult (on the UI thread) turns
	 * the reply into rows.
	 */
	public abstract class PagingTask<Params, Progress, Result> extends WorkTask<Params, Progress, Result> {

		private final RefreshMode mode;

		private String previousPage, nextPage;

		public PagingTask(String taskId, RefreshMode mode) {
			super(taskId, ARefreshFragment.this);
			this.mode = mode;
		}

		@Override
		protected void onPrepare() {
			super.onPrepare();
			runningTasks++;
			IPaging<T, Ts> cursor = mode == RefreshMode.update ? paging : new CommonIPaging<T, Ts>();
			previousPage = cursor.getPreviousPage();
			nextPage = cursor.getNextPage();
			if (mode == RefreshMode.reset && (items.isEmpty() || isAlwaysShowLoading())) {
				showState(layoutLoading, null);
			}
		}

		@Override
		public Result workInBackground(Params... params) throws TaskException {
			return workInBackground(mode, previousPage, nextPage, params);
		}

		protected abstract Result workInBackground(RefreshMode mode, String previousPage, String nextPage,
				Params... params) throws TaskException;

		protected abstract List<T> parseResult(Result result);

		@Override
		protected void onSuccess(Result result) {
			super.onSuccess(result);
			List<T> rows = result == null ? null : parseResult(result);
			if (mode != RefreshMode.update) {
				paging = new CommonIPaging<T, Ts>();
				items.clear();
			}
			if (rows != null) {
				items.addAll(rows);
			}
			paging.nowPageCount(rows == null ? 0 : rows.size());
			notifyDataSetChanged();
			showState(items.isEmpty() ? layoutEmpty : null, refreshConfig.emptyLabel);
			if (mode != RefreshMode.update && refreshConfig.animEnable && getActivity() != null) {
				refreshView.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
			}
		}

		@Override
		protected void onFailure(TaskException exception) {
			super.onFailure(exception);
			if (items.isEmpty() && layoutLoadFailed != null) {
				showState(layoutLoadFailed, exception.getMessage());
			} else {
				showState(null, null);
				showMessage(exception.getMessage());
			}
		}

		@Override
		protected void onFinished() {
			super.onFinished();
			runningTasks--;
			onRefreshFinished();
		}

		/** True shows the loading view on every reset, not only on an empty list. */
		public boolean isAlwaysShowLoading() {
			return false;
		}
	}
}
