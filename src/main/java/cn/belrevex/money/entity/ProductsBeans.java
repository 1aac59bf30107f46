/*
 * Typed holder for a list of ProductsBean entries that works on the data field inherited from
 * ABaseBean. length is transient, so it is not serialized and comes back as 0.
 */
package cn.belrevex.money.entity;

import java.io.Serializable;
import java.util.List;

public class ProductsBeans extends ABaseBean<List<ProductsBean>> implements Serializable {

	private static final long serialVersionUID = -7559968942895679717L;
	private transient long length;

	public long getLength() {
		return length;
	}

	public void setLength(long length) {
		this.length = length;
	}

	@Override
	public List<ProductsBean> getData() {
		return data;
	}

	@Override
	public void setData(List<ProductsBean> data) {
		this.data = data;
	}
	
}
