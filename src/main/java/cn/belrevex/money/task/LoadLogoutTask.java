/*
 * Runs an empty background step and then calls AppContext.logout from the success callback.
 */
package cn.belrevex.money.task;

import cn.belrevex.money.base.AppContext;
import cn.belrevex.network.task.TaskException;
import cn.belrevex.network.task.WorkTask;

public class LoadLogoutTask extends WorkTask<Void, Void, Void> {


	@Override
	public Void workInBackground(Void... params) throws TaskException {
		return null;
	}

	@Override
	protected void onSuccess(Void result) {
		super.onSuccess(result);
		// Runs after super.onSuccess, so the base handling completes first.
		AppContext.logout();
	}
	
}
