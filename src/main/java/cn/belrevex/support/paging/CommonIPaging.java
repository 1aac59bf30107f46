/*
 * Tracks a numeric cursor for paged lists. After each fetch, nowPageCount or comparePageCount
 * compares the item count with the page size: a full page advances the cursor, a short page sets
 * it to -1, and -1 makes canUpdate false. getNextPage reports the cursor as a string, and
 * initRefresh puts it back to 0. The other IPaging methods are empty or return fixed values.
 */
package cn.belrevex.support.paging;

import java.io.Serializable;

public class CommonIPaging<T extends Serializable, Ts extends Serializable>
        implements IPaging<T, Ts> {
    private static final long serialVersionUID = -304822903780557760L;
    /**
     * Starts at 0, goes up by one per full page and becomes -1 once a short page arrives.
     */
    private int nextCursor = 0;
    private int pageCount = 10;

    public CommonIPaging() {
    }

    public CommonIPaging(int pageCount) {
        this.pageCount = pageCount;
    }

    @Override
    public IPaging<T, Ts> newInstance() {
        return null;
    }

    @Override
    public void processData(Ts newDatas, T firstData, T lastData) {

    }

    @Override
    public String getPreviousPage() {
        return "";
    }

    @Override
    public String getNextPage() {
        return String.valueOf(this.nextCursor);
    }

    @Override
    public void setPage(String previousPage, String nextPage) {
    }

    @Override
    public boolean canRefresh() {
        return true;
    }

    @Override
    public boolean canUpdate() {
        return nextCursor != -1;
    }

    @Override
    public void nowPageCount(int count) {
        // With pageCount 10, a count of 10 moves the cursor from 0 to 1, while a count of 7 sets
        // -1 and stops further loads.
        if (count >= pageCount) {
            //有  继续
            ++nextCursor;
        } else {
            //没有了
            nextCursor = -1;
        }
    }

    public int getNextCursor() {
        return nextCursor;
    }

    public void setNextCursor(int nextCursor) {
        this.nextCursor = nextCursor;
    }

    public void resetCursor() {
        this.nextCursor = 0;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    /**
     * @param nowCount    集合总个数
     * @param normalCount 判断一页的总个数
     */
    public void comparePageCount(int nowCount, int normalCount) {
        if (nowCount >= normalCount) {
            //有  继续
            ++nextCursor;
        } else {
            //没有了
            nextCursor = -1;
        }
    }

    @Override
    public void initRefresh() {
        resetCursor();
    }
}
