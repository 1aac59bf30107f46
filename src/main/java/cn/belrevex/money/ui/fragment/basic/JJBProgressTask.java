/*
 * Progress task tied to a fragment that stores each successful result and routes it by type. An
 * AccountBeans or CommonBean whose status equals AppConstants.API_STATUS_OK goes to doSuccess; any
 * other status goes to doFailure, which shows the info text as an error on the fragment. Results
 * of other types are stored but trigger neither.
 */
package cn.belrevex.money.ui.fragment.basic;

import cn.belrevex.common.ui.fragment.ABaseFragment;
import cn.belrevex.money.base.AppConstants;
import cn.belrevex.money.entity.CommonBean;
import cn.belrevex.money.entity.account.AccountBeans;

import java.io.Serializable;

public abstract class JJBProgressTask<Params, Progress, Result extends Serializable> extends
		ABaseFragment.AProgressTask<Params, Progress, Result> {

	ABaseFragment aBaseFragment;
	Result result;

	public JJBProgressTask(ABaseFragment aBaseFragment, String taskId) {
		// Qualified super call: the parent is an inner class of ABaseFragment, so it needs an
		// enclosing fragment instance.
		aBaseFragment.super(taskId);
		this.aBaseFragment = aBaseFragment;
	}

	@Override
	protected void onSuccess(Result result) {
		super.onSuccess(result);
		setResult(result);
		if (result instanceof AccountBeans) {
			AccountBeans accountBean = (AccountBeans) result;
			if (accountBean.getStatus() == AppConstants.API_STATUS_OK) {
				// For accounts doSuccess gets only the username from the data.
				doSuccess(accountBean.getData().getUsername());
			} else {
				doFailure(accountBean.getInfo());
			}
		} else if (result instanceof CommonBean) {
			CommonBean commonBean = (CommonBean) result;
			if (commonBean.getStatus() == AppConstants.API_STATUS_OK) {
				doSuccess(commonBean.getData());
			} else {
				doFailure(commonBean.getInfo());
			}
		}

	}

	private void setResult(Result result) {
		this.result = result;
	}

	public abstract void doSuccess(String information);

	public void doFailure(String information) {
		aBaseFragment.showErrorMessage(information);
	}

	public Result getResult() {
		return result;
	}

}
