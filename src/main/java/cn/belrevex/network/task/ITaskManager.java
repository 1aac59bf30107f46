/*
 * Declares adding WorkTask items, and counting or removing them by tag with an optional interrupt.
 */
package cn.belrevex.network.task;

public interface ITaskManager {
	public abstract void addTask(WorkTask work);

	public abstract int getTaskCount(String tag);
	
	public abstract void removeTask(String tag, boolean interrupt);
	
	public abstract void removeAllTask(boolean interrupt);
}
