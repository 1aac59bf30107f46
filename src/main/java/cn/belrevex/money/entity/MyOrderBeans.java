/*
 * Typed holder for a list of MyOrderBean entries that works on the data field inherited from
 * ABaseBean. length is transient, so it is not serialized and comes back as 0.
 */
package cn.belrevex.money.entity;

import java.io.Serializable;
import java.util.List;

public class MyOrderBeans extends ABaseBean<List<MyOrderBean>> implements Serializable {

	private static final long serialVersionUID = -5205302086275525814L;
	private transient long length;

	public long getLength() {
		return length;
	}

	public void setLength(long length) {
		this.length = length;
	}

	@Override
	public List<MyOrderBean> getData() {
		return data;
	}

	@Override
	public void setData(List<MyOrderBean> data) {
		this.data = data;
	}
	
}
