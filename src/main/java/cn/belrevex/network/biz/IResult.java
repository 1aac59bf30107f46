package cn.belrevex.network.biz;

/**
 * Cache and paging state of a parsed reply.
 */
public interface IResult {

	boolean expired();

	void setExpired(boolean expired);

	boolean isCache();

	void setCache(boolean cache);

	boolean noMore();

	void setNoMore(boolean noMore);

	String[] pagingIndex();
}
