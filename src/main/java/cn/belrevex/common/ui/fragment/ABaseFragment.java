package cn.belrevex.common.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belrevex.common.R;
import cn.belrevex.common.utils.DialogUtils;
import cn.belrevex.common.utils.ToastUtil;
import cn.belrevex.component.bitmaploader.core.BitmapOwner;
import cn.belrevex.network.biz.ABizLogic;
import cn.belrevex.network.task.ITaskManager;
import cn.belrevex.network.task.TaskException;
import cn.belrevex.network.task.WorkTask;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Base of the app's fragments: inflates inflateContentView(), calls layoutInit, then requestData
 * once the activity is there. It counts its tasks by id and cancels them when destroyed.
 */
public abstract class ABaseFragment extends Fragment implements ITaskManager, BitmapOwner {

	private View rootView;

	// Optional state views of the content layout (see comm_lay_states); null when absent.
	View layoutLoading, layoutLoadFailed, layoutEmpty;

	private final List<WorkTask> tasks = new ArrayList<WorkTask>();

	private final Map<String, Integer> taskCounts = new HashMap<String, Integer>();

	protected abstract int inflateContentView();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(inflateContentView(), container, false);
		initViews(inflater, savedInstanceState);
		layoutInit(inflater, savedInstanceState);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		requestData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		removeAllTask(true);
	}

	/**
	 * The base classes' own set-up, before layoutInit, which subclasses may override without
	 * calling super.
	 */
	void initViews(LayoutInflater inflater, Bundle savedInstanceSate) {
	}

	/**
	 * Runs when the content view is inflated; findViewById works from here on.
	 */
	protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
		layoutLoading = findViewById(R.id.layoutLoading);
		layoutLoadFailed = findViewById(R.id.layoutLoadFailed);
		layoutEmpty = findViewById(R.id.layoutEmpty);
		View reload = layoutLoadFailed == null ? null : layoutLoadFailed.findViewById(R.id.layoutReload);
		if (reload != null) {
			reload.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					requestData();
				}
			});
		}
		showState(null, null);
	}

	/**
	 * Loads the fragment's data; runs after layoutInit each time the view is created.
	 */
	public void requestData() {
	}

	/**
	 * Shows one of the state views and hides the others; null hides them all. text goes into the
	 * state's txtLoadFailed / txtLoadEmpty.
	 */
	void showState(View state, String text) {
		for (View view : new View[] { layoutLoading, layoutLoadFailed, layoutEmpty }) {
			if (view != null) {
				view.setVisibility(view == state ? View.VISIBLE : View.GONE);
			}
		}
		if (state != null && text != null) {
			View tv = state.findViewById(state == layoutLoadFailed ? R.id.txtLoadFailed : R.id.txtLoadEmpty);
			if (tv instanceof TextView) {
				((TextView) tv).setText(text);
			}
		}
	}

	/**
	 * The title's string id for the container's nav bar; 0 means initTitle() is used.
	 */
	public int inflateTitle() {
		return 0;
	}

	public String initTitle() {
		return null;
	}

	/**
	 * Read by FragmentContainerActivity: true sends a logged-out user to the login screen instead.
	 */
	public boolean needLogin() {
		return false;
	}

	protected View findViewById(int id) {
		return rootView == null ? null : rootView.findViewById(id);
	}

	protected void setOnClickListener(int viewId, View.OnClickListener listener) {
		findViewById(viewId).setOnClickListener(listener);
	}

	protected void setVisibility(int viewId, boolean visible) {
		findViewById(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	protected void setTextView(int viewId, String text) {
		setTextView((TextView) findViewById(viewId), text);
	}

	protected void setTextView(TextView textView, String text) {
		textView.setText(text);
	}

	protected void setImageView(ImageView imageView, int resId) {
		imageView.setImageResource(resId);
	}

	protected String getResourcesString(int resId) {
		return getResources().getString(resId);
	}

	protected int getResourcesColor(int colorRes) {
		return getResources().getColor(colorRes);
	}

	protected void showMessage(String msg) {
		if (getActivity() != null) {
			ToastUtil.showMessage(getActivity().getApplicationContext(), msg);
		}
	}

	public void showErrorMessage(String msg) {
		showMessage(msg);
	}

	@Override
	public synchronized void addTask(WorkTask task) {
		tasks.add(task);
		Integer count = taskCounts.get(task.getTaskId());
		taskCounts.put(task.getTaskId(), count == null ? 1 : count + 1);
	}

	/**
	 * How many tasks with this id were created since the fragment was made or the count cleared.
	 */
	@Override
	public synchronized int getTaskCount(String tag) {
		Integer count = taskCounts.get(tag);
		return count == null ? 0 : count;
	}

	protected synchronized void cleatTaskCount(String tag) {
		taskCounts.remove(tag);
	}

	/**
	 * The first run of a task id may use cached replies; later runs go to the server.
	 */
	protected ABizLogic.CacheMode getTaskCacheMode(WorkTask task) {
		return getTaskCount(task.getTaskId()) <= 1 ? ABizLogic.CacheMode.auto : ABizLogic.CacheMode.disable;
	}

	@Override
	public synchronized void removeTask(String tag, boolean interrupt) {
		for (Iterator<WorkTask> it = tasks.iterator(); it.hasNext();) {
			WorkTask task = it.next();
			if (tag == null ? task.getTaskId() == null : tag.equals(task.getTaskId())) {
				task.cancel(interrupt);
				it.remove();
			}
		}
	}

	@Override
	public synchronized void removeAllTask(boolean interrupt) {
		for (WorkTask task : tasks) {
			task.cancel(interrupt);
		}
		tasks.clear();
	}

	/**
	 * A task of this fragment that reports a failure with a message.
	 */
	public abstract class ABaseTask<Params, Progress, Result> extends WorkTask<Params, Progress, Result> {

		public ABaseTask(String taskId) {
			super(taskId, ABaseFragment.this);
		}

		@Override
		protected void onFailure(TaskException exception) {
			super.onFailure(exception);
			showMessage(exception.getMessage());
		}
	}

	/**
	 * A task of this fragment that shows the progress dialog while it runs and reports a failure.
	 */
	public abstract class AProgressTask<Params, Progress, Result extends Serializable>
			extends WorkTask<Params, Progress, Result> {

		private boolean showing;

		public AProgressTask(String taskId) {
			super(taskId, ABaseFragment.this);
		}

		@Override
		protected void onPrepare() {
			super.onPrepare();
			if (getActivity() != null) {
				DialogUtils.showProgressDialog(getActivity(), "请稍后...");
				showing = true;
			}
		}

		@Override
		protected void onFailure(TaskException exception) {
			super.onFailure(exception);
			showErrorMessage(exception.getMessage());
		}

		@Override
		protected void onFinished() {
			super.onFinished();
			hideProgress();
		}

		// A cancelled task gets no onFinished, so the dialog is closed here.
		@Override
		public void cancel(boolean mayInterruptIfRunning) {
			super.cancel(mayInterruptIfRunning);
			hideProgress();
		}

		private void hideProgress() {
			if (showing) {
				showing = false;
				DialogUtils.hideProgressDialog();
			}
		}
	}
}
