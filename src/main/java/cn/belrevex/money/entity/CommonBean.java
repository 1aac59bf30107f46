/*
 * Reply envelope whose data is a plain string rather than an object.
 */
package cn.belrevex.money.entity;

import java.io.Serializable;

public class CommonBean extends ABaseBean<String> implements Serializable {

	private static final long serialVersionUID = 5294137784208395260L;

	@Override
	public String getData() {
		return data;
	}

	@Override
	public void setData(String data) {
		this.data = data;
	}
}
