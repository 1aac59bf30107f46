/*
 * Declares the paging contract for a list: reading and storing the previous and next page strings,
 * whether refresh or loading more is allowed, and how a fetched batch updates the state.
 */
package cn.belrevex.support.paging;

import java.io.Serializable;

/**
 * 通用分页接口
 *
 * @param <T>  某一条数据类型
 * @param <Ts> 一组数据类型
 */
public interface IPaging<T extends Serializable, Ts extends Serializable>
        extends Serializable {
    public IPaging<T, Ts> newInstance();

    public void processData(Ts newDatas, T firstData, T lastData);

    public String getPreviousPage();

    public String getNextPage();

    /**
     * 将这次获取数据的翻页信息需要update到本地
     */
    public void setPage(String previousPage, String nextPage);

    /**
     * 是否可以继续刷新数据
     */
    public boolean canRefresh();

    /**
     * 是否可以继续获取更多数据
     */
    public boolean canUpdate();

    public void nowPageCount(int count);

    /**
     * 初始化刷新
     */
    public void initRefresh();
}
