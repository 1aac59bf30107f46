/*
 * Wraps a single AccountBean as the ABaseBean payload, storing and returning it through the
 * inherited data field.
 */
package cn.belrevex.money.entity.account;

import cn.belrevex.money.entity.ABaseBean;

import java.io.Serializable;

public class AccountBeans extends ABaseBean<AccountBean> implements
		Serializable {


	private static final long serialVersionUID = -2323393660518617904L;

	@Override
	public AccountBean getData() {
		return data;
	}
	
	@Override
	public void setData(AccountBean data) {
		this.data = data;
	}

}
