/*
 * Wraps a single ZhangdanBean as the payload and implements IResult. The expired, cache and
 * no-more flags and length are transient, so they describe one load only and come back false or 0
 * after Java deserialization.
 */
package cn.belrevex.money.entity.report;

import cn.belrevex.money.entity.ABaseBean;
import cn.belrevex.network.biz.IResult;

import java.io.Serializable;

public class ZhangdanBeans extends ABaseBean<ZhangdanBean> implements Serializable, IResult {

	private static final long serialVersionUID = 4759847683543727480L;
	private transient long length;

	public long getLength() {
		return length;
	}

	public void setLength(long length) {
		this.length = length;
	}

	@Override
	public ZhangdanBean getData() {
		return data;
	}

	@Override
	public void setData(ZhangdanBean data) {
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
