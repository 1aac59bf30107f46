/*
 * Reply envelope for AllAssetsBean data that also implements IResult. It keeps the cache, expired
 * and no-more flags as plain fields that the network layer sets and reads.
 */
package cn.belrevex.money.entity;

import cn.belrevex.network.biz.IResult;

import java.io.Serializable;

public class AllAssetsBeans extends ABaseBean<AllAssetsBean> implements Serializable, IResult {

    private static final long serialVersionUID = 3318016394752180429L;

    /**
     * These fields are transient, so they are left out of serialization and read back as false.
     */
    private transient boolean cache;
    private transient boolean _expired;
    private transient boolean _noMore;

    @Override
    public AllAssetsBean getData() {
        return data;
    }

    @Override
    public void setData(AllAssetsBean data) {
        this.data = data;
    }

    @Override
    public boolean expired() {
        return _expired;
    }

    @Override
    public void setExpired(boolean expired) {
        this._expired = expired;
    }

    @Override
    public boolean isCache() {
        return cache;
    }

    @Override
    public void setCache(boolean cache) {
        this.cache = cache;
    }

    @Override
    public boolean noMore() {
        return _noMore;
    }

    @Override
    public void setNoMore(boolean noMore) {
        this._noMore = noMore;
    }

    @Override
    public String[] pagingIndex() {
        // null: this reply carries no paging index.
        return null;
    }

}
