/*
 * Wraps a list of BillDetailBean as the payload and implements IResult for the network layer. The
 * expired, cache and no-more flags live in transient fields, so they describe one load and are
 * dropped by Java serialization along with length.
 */
package cn.belrevex.money.entity.report;

import cn.belrevex.money.entity.ABaseBean;
import cn.belrevex.network.biz.IResult;

import java.io.Serializable;
import java.util.List;

public class BillDetailsBean extends ABaseBean<List<BillDetailBean>> implements Serializable, IResult {

	private static final long serialVersionUID = 7957442727645180076L;
	private transient long length;

	public long getLength() {
		return length;
	}

	public void setLength(long length) {
		this.length = length;
	}

	@Override
	public List<BillDetailBean> getData() {
		return data;
	}

	@Override
	public void setData(List<BillDetailBean> data) {
		this.data = data;
	}

	private transient boolean _expired;

	@Override
	public boolean expired() {
		return _expired;
	}

	@Override
	public void setExpired(boolean expired) {
		_expired = expired;
	}

	private transient boolean cache;

	@Override
	public boolean isCache() {
		return cache;
	}

	@Override
	public void setCache(boolean cache) {
		this.cache = cache;
	}

	private transient boolean _noMore;

	@Override
	public boolean noMore() {
		return _noMore;
	}

	@Override
	public void setNoMore(boolean noMore) {
		this._noMore = noMore;
	}

	/**
	 * Returns null instead of paging keys, so this result supplies no index values.
	 */
	@Override
	public String[] pagingIndex() {
		return null;
	}
	
}
