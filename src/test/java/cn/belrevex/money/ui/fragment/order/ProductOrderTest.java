/*
 * Checks the product-order list screen. Each test logs a user in through openOrders, then asserts
 * on the rows the list builds from that user's orders and on what a row tap or an empty list leads
 * to.
 */
package cn.belrevex.money.ui.fragment.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import cn.belrevex.money.R;
import cn.belrevex.money.ui.activity.basic.MainActivity;
import cn.belrevex.money.ui.fragment.myassets.ScreenTestCase;
import stubserver.State;

/** Job 41: my product orders and an order's detail page. */
public class ProductOrderTest extends ScreenTestCase {

    /**
     * Order matters here. The user is logged in before the main screen is taken, and the fragment
     * is read from the activity that launch starts from main.
     */
    private ProductOrderFragment openOrders(State.User user) throws Exception {
        logIn(user);
        MainActivity main = main();
        ProductOrderFragment.launch(main);
        return fragment(next(main));
    }

    @Test
    public void ordersAreListedAndOneOpensItsDetailPage() throws Exception {
        State.User user = member(true, 0);
        JSONObject order = record(user.orders, "order_num", "JY2024050100001", "name", "足金金条10克", "mtype", 1,
                "count", 2, "weight", 20.0, "status", "待发货", "url", server.getBaseUrl() + "img/goods1.png");
        ProductOrderFragment orders = openOrders(user);
        ListView rows = orders.getListView();
        assertEquals(1, rows.getAdapter().getCount());
        // The day is read back from the stored order because the test never sets it. Each visible
        // text in the row is followed by a bar.
        assertEquals("订单号：JY2024050100001|待发货|足金金条10克|数量：2|交易时间：" + order.getString("day") + "|",
                texts(row(rows, 0)));

        rows.performItemClick(null, 0, 0);
        Activity detail = next(orders.getActivity());
        // The detail URL carries the order's id, which is also read from the stored record.
        assertEquals(server.getBaseUrl() + "page/goodsDetail_url.html?orderId=" + order.getString("id"), loaded(detail));
    }

    @Test
    public void noOrdersShowTheEmptyText() throws Exception {
        ProductOrderFragment orders = openOrders(member(false, 0));
        assertEquals(0, orders.getListView().getAdapter().getCount());
        assertEquals(View.VISIBLE, orders.getView().findViewById(R.id.layoutEmpty).getVisibility());
        assertTrue(screen(orders.getActivity()).contains("亲，你还没有下单哦~"));
    }
}
