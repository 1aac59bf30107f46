/*
 * Typed holder for a list of FaqBean entries that reads and writes the data field inherited from
 * ABaseBean. length is transient, so Java serialization skips it and it reads 0 after
 * deserialization.
 */
package cn.belrevex.money.entity;

import java.io.Serializable;
import java.util.List;

public class FaqBeans extends ABaseBean<List<FaqBean>> implements Serializable {

	private static final long serialVersionUID = -4021633546819451308L;
	
	private transient long length;

	public long getLength() {
		return length;
	}

	public void setLength(long length) {
		this.length = length;
	}

	@Override
	public List<FaqBean> getData() {
		return data;
	}

	@Override
	public void setData(List<FaqBean> data) {
		this.data = data;
	}
	
}
