/*
 * Checks the My Assets screens against an investor whose holdings the stub server knows: the total
 * pie, the 金钱袋 and 金宝箱 holdings, the not-due and due fixed-term tabs, the interest records, the
 * old tabbed assets screen and pick-up orders. Most tests open a screen by tapping a tile on the
 * My Assets tab through tap(). tap() sets the user and main fields that later steps reuse.
 * Expected amounts are computed from the server's price array and the investor's fixed grams and
 * costs, and formatted with money(). ViewPager pages are reached by asking the adapter to
 * instantiate the page for an index.
 */
package cn.belrevex.money.ui.fragment.myassets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import cn.belrevex.money.R;
import cn.belrevex.money.ui.activity.basic.JJBFragmentContainerActivity;
import cn.belrevex.money.ui.activity.basic.MainActivity;
import cn.belrevex.money.ui.activity.report.TransactionActivity;
import cn.belrevex.money.ui.fragment.money.BuyInFragment;
import cn.belrevex.money.ui.fragment.money.JinBaoXiangFragment;
import cn.belrevex.money.ui.fragment.money.SellOutFragment;
import cn.belrevex.money.ui.fragment.product.ProductAreaFragment;
import stubserver.State;

/** Jobs 43, 44, 46, 47 and 48 from the My Assets tab, and the screens only a launch() reaches. */
public class MyAssetsScreensTest extends ScreenTestCase {

    /**
     * Set by tap() or at the start of a test. Later assertions read the investor's records and
     * reopen the assets tab through them.
     */
    private State.User user;
    private MainActivity main;

    /** The investor's My Assets tab, then a tap on one of its tiles. */
    private Activity tap(int tile) throws Exception {
        user = investor();
        main = main();
        assetsTab(main).findViewById(tile).performClick();
        return next(main);
    }

    @Test
    public void totalOpensThePieOfWalletHuoqiAndFixedTerm() throws Exception {
        Activity pie = tap(R.id.tv_assets_value);
        // With gold price p1 and silver price p2, the 金钱袋 part is 10·p1 + 100·p2 and the open 金宝箱
        // part is 5·p1. The total is 1000 plus both parts.
        double huoqi = 10 * price()[1] + 100 * price()[2], fixed = 5 * price()[1];
        assertEquals(money(user.balance + huoqi + fixed), text(pie, R.id.tv_all_assets_value));
        // The pie chart's private mValues field is read by reflection. It holds wallet, 金钱袋 and
        // 金宝箱 in that order.
        double[] parts = ReflectionHelpers.getField(pie.findViewById(R.id.pieChar), "mValues");
        assertArrayEquals(new double[]{user.balance, huoqi, fixed}, parts, 0.001);
    }

    @Test
    public void huoqiGoldHoldingAndItsShortcuts() throws Exception {
        Activity holding = tap(R.id.lay_huoqi_gold);
        assertEquals("金钱袋黄金", text(holding, R.id.txtTitle));
        assertEquals(money(10 * price()[1]), text(holding, R.id.tv_assets_value));
        // The left value is the gold cost of 3800. The profit below is 10·p1 − 3800, shown with a
        // plus sign.
        assertEquals("3,800.00", text(holding, R.id.tv_value_left));
        assertEquals(money(price()[1]), text(holding, R.id.tv_value_right));
        assertEquals("10.00", text(holding, R.id.tv_shuliang));
        assertEquals("+" + money(10 * price()[1] - 3800), text(holding, R.id.tv_yingkui));

        int[] buttons = {R.id.btn_buy_in, R.id.btn_sell_out, R.id.btn_dingtou, R.id.btn_duihuan};
        Class<?>[] screens = {BuyInFragment.class, SellOutFragment.class, JinBaoXiangFragment.class, ProductAreaFragment.class};
        // Each shortcut button must start the screen at the same index in screens.
        for (int i = 0; i < buttons.length; i++) {
            holding.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), started(holding));
        }
        holding.findViewById(R.id.lay_shuliang).performClick();
        settle();
        // Peeking leaves the started intent in place, so the next line can take it and read its
        // mtype of 1 for gold.
        assertEquals(TransactionActivity.class.getName(), shadowOf(holding).peekNextStartedActivity().getComponent().getClassName());
        assertEquals(1, shadowOf(holding).getNextStartedActivity().getIntExtra("mtype", 0));
    }

    @Test
    public void fixedTermGoldHolding() throws Exception {
        Activity holding = tap(R.id.lay_dingqi_gold);
        assertEquals("金宝箱黄金", text(holding, R.id.txtTitle));
        assertEquals(money(5 * price()[1]), text(holding, R.id.tv_assets_value));
        // The left value is the open position's own interest, stored as 0.0. The right value is
        // its cost of 1900.
        assertEquals(money(user.positions.get(1).getDoubleValue("lixi")), text(holding, R.id.tv_value_left));
        assertEquals("1,900.00", text(holding, R.id.tv_value_right));
        assertEquals("5.00", text(holding, R.id.tv_shuliang));
        assertEquals("+" + money(5 * price()[1] - 1900), text(holding, R.id.tv_yingkui));
        holding.findViewById(R.id.btn_dingtou).performClick();
        assertEquals(JinBaoXiangFragment.class.getName(), started(holding));
        holding.findViewById(R.id.lay_shuliang).performClick();
        assertEquals(MyDingQiProductsFragment.class.getName(), started(holding));
    }

    @Test
    public void fixedTermPositionsNotDueAndDueAndADetail() throws Exception {
        user = investor();
        main = main();
        MyDingQiProductsFragment.lunch(main, 1);
        JJBFragmentContainerActivity tabs = next(main);
        MyDingQiProductFragment open = page(tabs, 0);
        assertEquals(1, open.getListView().getAdapter().getCount());
        JSONObject running = user.positions.get(1);
        // The open tab has one row. Its end day is 60 days ahead, so it reads "剩余60天".
        assertEquals("金宝箱90天|5.00|到期日" + running.getString("end") + "，剩余60天|", texts(row(open.getListView(), 0)));

        ((ViewPager) tabs.findViewById(R.id.pager)).setCurrentItem(1);
        settle();
        MyDingQiProductFragment due = page(tabs, 1);
        // The due tab shows the position that ended three days ago as 已到期.
        assertEquals("金宝箱30天|2.00|已到期|", texts(row(due.getListView(), 0)));

        due.getListView().performItemClick(null, 0, 0);
        Activity detail = next(tabs);
        assertEquals(money(2 * price()[1]), text(detail, R.id.tv_assets_value));
        assertEquals(money(price()[1]), text(detail, R.id.tv_value_right));
        // The detail of the matured position shows its cost of 760, its interest of 3 and its 2 g.
        // The value is 2·p1 at today's price.
        assertEquals("760.00", text(detail, R.id.tv_value_left));
        assertEquals("3.00", text(detail, R.id.tv_lixi));
        assertEquals("2.00", text(detail, R.id.tv_shuliang));
        assertEquals(View.GONE, detail.findViewById(R.id.lay_msg).getVisibility());

        // The container is rebuilt from the same intent and recreated, so the due tab must list
        // its row again after recreation.
        JJBFragmentContainerActivity again = Robolectric.buildActivity(JJBFragmentContainerActivity.class, tabs.getIntent())
                .setup().recreate().get();
        idle(again);
        assertEquals("金宝箱30天|2.00|已到期|", texts(row(page(again, 1).getListView(), 0)));
    }

    private static MyDingQiProductFragment page(JJBFragmentContainerActivity tabs, int index) {
        ViewPager pager = (ViewPager) tabs.findViewById(R.id.pager);
        // instantiateItem returns the page fragment the adapter holds for that index, or creates
        // it.
        return (MyDingQiProductFragment) pager.getAdapter().instantiateItem(pager, index);
    }

    @Test
    public void interestRecordsOfHuoqiAndFixedTermAndADetail() throws Exception {
        Activity huoqi = tap(R.id.lay_huoqi_lixi);
        MyInterestFragment list = fragment(huoqi);
        // The three records come from the server settling yesterday: gold and silver 金钱袋 interest,
        // then 金宝箱 interest.
        JSONObject gold = user.interest.get(0), silver = user.interest.get(1), fixed = user.interest.get(2);
        assertEquals("金钱袋利息", text(huoqi, R.id.txtTitle));
        assertEquals(money(gold.getDoubleValue("lixi") + silver.getDoubleValue("lixi")), text(huoqi, R.id.tv_assets_value));
        assertEquals(2, list.getListView().getAdapter().getCount());
        // The list's first row shows the silver record, the second one stored. The gold record is
        // at position 1 and is opened below.
        assertEquals(silver.getString("day").substring(0, 10) + "|" + money(silver.getDoubleValue("lixi")) + "|",
                texts(row(list.getListView(), 0)));

        list.getListView().performItemClick(null, 1, 1);
        Activity detail = next(huoqi);
        assertEquals("金钱袋黄金", text(detail, R.id.tv_name));
        // The detail shows the holding value without grouping separators, hence the removed
        // commas.
        assertEquals(money(10 * price()[1]).replace(",", ""), text(detail, R.id.tv_money));
        assertEquals(money(gold.getDoubleValue("lixi")), text(detail, R.id.tv_lixi));

        assetsTab(main).findViewById(R.id.lay_dingqi_lixi).performClick();
        Activity dingqi = next(main);
        MyInterestFragment fixedList = fragment(dingqi);
        assertEquals("金宝箱利息", text(dingqi, R.id.txtTitle));
        assertEquals(1, fixedList.getListView().getAdapter().getCount());
        assertEquals(money(fixed.getDoubleValue("lixi")), text(dingqi, R.id.tv_all_shouyi));
    }

    @Test
    public void oldAssetsTabsShowTotalsPositionsAndDingTou() throws Exception {
        user = investor();
        main = main();
        MyAssetsFragment.launch(main);
        JJBFragmentContainerActivity tabs = next(main);
        // The old assets screen is given 1.5 seconds before its pages are read.
        later(1500);
        ViewPager pager = (ViewPager) tabs.findViewById(R.id.pager);
        AllAssetsFragmentOld totals = (AllAssetsFragmentOld) pager.getAdapter().instantiateItem(pager, 0);
        assertEquals(money(user.balance + 10 * price()[1] + 100 * price()[2] + 5 * price()[1]),
                text(totals.getView(), R.id.tv_money));
        // The wallet row formats the balance without grouping, so 1000 reads "1000.00" where
        // money() would give "1,000.00".
        assertEquals("我的钱包|" + String.format(java.util.Locale.ROOT, "%.2f", user.balance) + "|", texts(row(totals.getListView(), 0)));

        pager.setCurrentItem(1);
        settle();
        MyPositionsFragment positions = (MyPositionsFragment) pager.getAdapter().instantiateItem(pager, 1);
        assertEquals(2, positions.getListView().getAdapter().getCount());
        assertTrue(texts(row(positions.getListView(), 0)).startsWith("金钱袋黄金|"));

        pager.setCurrentItem(2);
        settle();
        DingTouFragment dingtou = (DingTouFragment) pager.getAdapter().instantiateItem(pager, 2);
        assertEquals(1, dingtou.getListView().getAdapter().getCount());
        // The DingTou tab lists only the open 90-day gold position, with 60 days left.
        assertTrue(texts(row(dingtou.getListView(), 0)).contains("黄金金宝箱90天|还剩60天|"));
    }

    @Test
    public void pickUpOrdersAreListed() throws Exception {
        State.User user = member(true, 0);
        // A silver order (mtype 2) stored through record(). Its stamped day must appear in the
        // row, and its weight must appear as 100.00 under 白银.
        JSONObject order = record(user.orders, "order_num", "JY1", "name", "足银银条100克", "mtype", 2, "count", 1,
                "weight", 100.0, "status", "待发货", "url", "");
        logIn(user);
        main = main();
        JJBFragmentContainerActivity.getInstance().launch(main, MyTiHuoFragment.class);
        MyTiHuoFragment list = fragment(next(main));
        assertEquals(1, list.getListView().getAdapter().getCount());
        assertTrue(texts(row(list.getListView(), 0)).contains("下单时间    " + order.getString("day")));
        assertTrue(texts(row(list.getListView(), 0)).contains("白银|100.00|"));
    }

    private static double[] price() {
        return server.getState().price;
    }
}
