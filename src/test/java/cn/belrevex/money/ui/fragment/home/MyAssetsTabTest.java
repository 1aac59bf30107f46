/*
 * Checks the My Assets tab, and the interest list opened from Home, for an investor set up on the
 * server State. Expected figures are recomputed from the State's prices and the user's records
 * instead of being written as constants. The tab's total adds the balance and the market value of
 * flexible gold, flexible silver and fixed-term gold. A pull to refresh after logout then blanks
 * the total.
 */
package cn.belrevex.money.ui.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import cn.belrevex.money.R;
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.tradetime.CommonTradeTime;
import cn.belrevex.money.ui.activity.basic.MainActivity;
import cn.belrevex.money.ui.fragment.myassets.InterestFragment;
import cn.belrevex.money.ui.fragment.myassets.ScreenTestCase;
import stubserver.State;

/** Job 42, the My Assets tab, and job 49, my interest list from Home. */
public class MyAssetsTabTest extends ScreenTestCase {

    @Test
    public void summaryShowsTheServersFigures() throws Exception {
        State.User user = investor();
        double[] price = server.getState().price;
        MainActivity main = main();
        View tab = assetsTab(main);
        // later(1500) moves the test forward 1500 ms so the tab's delayed loads have run before
        // any value is read.
        later(1500);

        // The fixed-term value is 5 g at the price at index 1; index 2 is the other metal, priced
        // for the silver row.
        double fixed = 5 * price[1];
        // The total is the balance plus 10 g at price 1, 100 g at price 2 and the 5 g fixed-term
        // value.
        assertEquals(money(user.balance + 10 * price[1] + 100 * price[2] + fixed), text(tab, R.id.tv_assets_value));
        assertEquals(money(user.balance), text(tab.findViewById(R.id.lay_yue), R.id.tv_value1));
        // Flexible interest is the sum of the first two interest records, and the third is the
        // fixed-term interest.
        assertEquals(money(user.interest.get(0).getDoubleValue("lixi") + user.interest.get(1).getDoubleValue("lixi")),
                text(tab.findViewById(R.id.lay_huoqi_lixi), R.id.tv_value1));
        assertEquals(money(user.interest.get(2).getDoubleValue("lixi")), text(tab.findViewById(R.id.lay_dingqi_lixi), R.id.tv_value1));
        View huoqiGold = tab.findViewById(R.id.lay_huoqi_gold), huoqiSilver = tab.findViewById(R.id.lay_huoqi_silver);
        assertEquals(money(10 * price[1]) + " 10.00", text(huoqiGold, R.id.tv_shizhi) + " " + text(huoqiGold, R.id.tv_kezhong));
        assertEquals(money(100 * price[2]) + " 100.00", text(huoqiSilver, R.id.tv_shizhi) + " " + text(huoqiSilver, R.id.tv_kezhong));
        View dingqiGold = tab.findViewById(R.id.lay_dingqi_gold), dingqiSilver = tab.findViewById(R.id.lay_dingqi_silver);
        assertEquals(money(fixed) + " 5.00", text(dingqiGold, R.id.tv_shizhi) + " " + text(dingqiGold, R.id.tv_kezhong));
        // No fixed-term silver is held, so both fields read zero.
        assertEquals("0.00 0.00", text(dingqiSilver, R.id.tv_shizhi) + " " + text(dingqiSilver, R.id.tv_kezhong));

        AppContext.logout();
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) tab.findViewById(R.id.lay_refresh);
        // Refreshing while logged out must stop the spinner and blank the total.
        pull(refresh);
        assertFalse(refresh.isRefreshing());
        assertEquals("---", text(tab, R.id.tv_assets_value));
    }

    @Test
    public void homeInterestValueOpensMyInterestList() throws Exception {
        State.User user = investor();
        MainActivity main = main();
        assertEquals(10, CommonTradeTime.NowFlg);
        View twoButton = main.findViewById(R.id.twoButton);
        // A tap at (5,5), near the view's top-left corner, must open the interest list.
        long now = SystemClock.uptimeMillis();
        twoButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        twoButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        InterestFragment interest = fragment(next(main));
        later(1500);

        // The list header shows the sum of every interest record.
        double total = 0;
        for (int i = 0; i < user.interest.size(); i++) {
            total += user.interest.get(i).getDoubleValue("lixi");
        }
        assertEquals(money(total), text(interest.getView(), R.id.tv_money));
        ListView rows = interest.getListView();
        assertEquals(user.interest.size(), rows.getAdapter().getCount());
        // Row 0 shows the third record, so the list order is not the order in which the State
        // holds the records.
        assertEquals(user.interest.get(2).getString("day") + "|" + money(user.interest.get(2).getDoubleValue("lixi")) + "|",
                texts(row(rows, 0)));
    }
}
