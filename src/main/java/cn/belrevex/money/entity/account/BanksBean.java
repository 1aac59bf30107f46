/*
 * Carries a list of BankBean records as the ABaseBean payload, plus a length count that is set and
 * read separately from the list.
 */
package cn.belrevex.money.entity.account;

import cn.belrevex.money.entity.ABaseBean;

import java.io.Serializable;
import java.util.List;

public class BanksBean extends ABaseBean<List<BankBean>> implements
		Serializable {

	private static final long serialVersionUID = -3110828895589916999L;
	/**
	 * Transient, so Java serialization skips it and a deserialized copy reads 0.
	 */
	private transient long length;

	public long getLength() {
		return length;
	}

	public void setLength(long length) {
		this.length = length;
	}

	@Override
	public List<BankBean> getData() {
		return data;
	}

	@Override
	public void setData(List<BankBean> data) {
		this.data = data;
	}
	
}
