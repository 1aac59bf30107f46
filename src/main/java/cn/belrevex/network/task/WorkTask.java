package cn.belrevex.network.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

/**
 * A background job with UI-thread callbacks: onPrepare runs in execute, workInBackground runs on
 * a pool thread, then onSuccess or onFailure and always onFinished are posted to the main looper.
 * A cancelled task delivers no further callbacks.
 */
public abstract class WorkTask<Params, Progress, Result> {

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "WorkTask");
			thread.setDaemon(true);
			return thread;
		}
	});

	private final String taskId;

	private volatile boolean cancelled;

	private Future<?> future;

	public WorkTask() {
		this(null, null);
	}

	/**
	 * The manager (a fragment) is told about the task, so it can count and cancel it by taskId.
	 */
	public WorkTask(String taskId, ITaskManager manager) {
		this.taskId = taskId;
		if (manager != null) {
			manager.addTask(this);
		}
	}

	public String getTaskId() {
		return taskId;
	}

	public abstract Result workInBackground(Params... params) throws TaskException;

	protected void onPrepare() {
	}

	protected void onSuccess(Result result) {
	}

	protected void onFailure(TaskException exception) {
	}

	protected void onFinished() {
	}

	public void cancel(boolean mayInterruptIfRunning) {
		cancelled = true;
		if (future != null) {
			future.cancel(mayInterruptIfRunning);
		}
	}

	public void execute(final Params... params) {
		onPrepare();
		future = EXECUTOR.submit(new Runnable() {
			@Override
			public void run() {
				Result result = null;
				TaskException exception = null;
				try {
					result = workInBackground(params);
				} catch (TaskException e) {
					exception = e;
				} catch (RuntimeException e) {
					exception = new TaskException(null, String.valueOf(e));
				}
				deliver(result, exception);
			}
		});
	}

	private void deliver(final Result result, final TaskException exception) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (cancelled) {
					return;
				}
				try {
					if (exception == null) {
						onSuccess(result);
					} else {
						onFailure(exception);
					}
				} finally {
					onFinished();
				}
			}
		});
	}
}
