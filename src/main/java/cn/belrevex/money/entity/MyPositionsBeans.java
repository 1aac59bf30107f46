/*
 * Typed holder for a list of MyPositionsBean entries that works on the data field inherited from
 * ABaseBean. length is transient, so it is not serialized and comes back as 0.
 */
package cn.belrevex.money.entity;

import java.io.Serializable;
import java.util.List;

public class MyPositionsBeans extends ABaseBean<List<MyPositionsBean>> implements Serializable {
	
	private static final long serialVersionUID = 5713593666627392815L;
	private transient long length;

	public long getLength() {
		return length;
	}

	public void setLength(long length) {
		this.length = length;
	}

	@Override
	public List<MyPositionsBean> getData() {
		return data;
	}

	@Override
	public void setData(List<MyPositionsBean> data) {
		this.data = data;
	}
	
}
