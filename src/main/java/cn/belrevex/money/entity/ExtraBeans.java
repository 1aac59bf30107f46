/*
 * Wraps a list of ExtraBean together with a free-form extraData map, and also serves as an
 * IResult. Its cache, expired and noMore flags are copied from another IResult when it is
 * constructed and can be changed through the setters. The flags and length are transient, so Java
 * serialization keeps only data and extraData.
 */
package cn.belrevex.money.entity;

import cn.belrevex.network.biz.IResult;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ExtraBeans extends ABaseBean<List<ExtraBean>> implements Serializable, IResult {

    private static final long serialVersionUID = -7469297566331513671L;

    private transient long length;
    private transient boolean cache;
    private transient boolean _expired;
    private transient boolean _noMore;

    /**
     * Not transient, so it is serialized with the bean; its values are plain Objects that callers
     * must cast.
     */
    private Map<String, Object> extraData;

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    /**
     * The only constructor takes an IResult and reads three flags from it, so result must not be
     * null. With no no-argument constructor, clazz.newInstance() in ASecretBeans.decryptBean
     * cannot create this class.
     */
    public ExtraBeans(IResult result) {
        this.cache = result.isCache();
        this._expired = result.expired();
        this._noMore = result.noMore();
    }

    @Override
    public List<ExtraBean> getData() {
        return data;
    }

    @Override
    public void setData(List<ExtraBean> data) {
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

    /**
     * Always null; this result gives no paging index.
     */
    @Override
    public String[] pagingIndex() {
        return null;
    }

    public Map<String, Object> getExtraData() {
        return extraData;
    }

    public void setExtraData(Map<String, Object> extraData) {
        this.extraData = extraData;
    }

}
