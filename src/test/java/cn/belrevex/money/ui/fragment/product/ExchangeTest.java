/*
 * Drives the gold product area and the exchange screen against the test server's state. Each test
 * makes a customer and writes holdings and addresses straight into that state before launching a
 * screen. It then taps through the screen and checks both the shown text and what the server state
 * holds afterwards. The exchange tests follow one order: add a unit, optionally change the address
 * through a for-result screen, confirm, enter the trade password, then read the success message
 * and the stored order.
 */
package cn.belrevex.money.ui.fragment.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import cn.belrevex.money.R;
import cn.belrevex.money.ui.activity.basic.JJBFragmentContainerActivity;
import cn.belrevex.money.ui.fragment.account.MyAddressSelectFragment;
import cn.belrevex.money.ui.fragment.money.TradeTestCase;
import stubserver.State;

/** Jobs 35 and 36: the gold and silver product areas and exchanging holdings for a product. */
public class ExchangeTest extends TradeTestCase {

    @Test
    public void goldAreaListsGoodsAndOpensTheirDetail() {
        customer(0);
        JJBFragmentContainerActivity area = launch(a -> ProductAreaFragment.launch(a, 1));
        ListView list = ((ProductAreaFragment) area.fragment).getListView();
        // Area 1 lists two goods. The first row's title, weight, purity and fee per gram are
        // joined with spaces for a single check.
        assertEquals(2, list.getAdapter().getCount());
        View bar = row(list, 0);
        assertEquals("足金金条10克 10.00克 Au999.9 8.00元/克", text(bar, R.id.tv_title) + " " + text(bar, R.id.tv_kezhong)
                + " " + text(bar, R.id.tv_cundu) + " " + text(bar, R.id.tv_gongfei));

        tap(list, 0);
        JJBFragmentContainerActivity detail = next(area);
        assertEquals("商品详情 " + server.getBaseUrl() + "page/goodsDetails_url.html?gid=1", page(detail));
        click(detail, R.id.btn_duihuan);
        assertEquals("足金金条10克", text(next(detail), R.id.tv_title));
        // The exchange button inside row 1 opens the confirm screen for the second good directly,
        // without going through the detail page.
        click(row(list, 1).findViewById(R.id.tv_exchange));
        assertEquals("足金金币5克", text(next(area), R.id.tv_title));
    }

    @Test
    public void exchangeGoldForABarSentToTheChosenAddress() {
        State.User user = customer(500);
        user.grams[1] = 25;
        user.cost[1] = 9600;
        user.addresses.add(address(9001, "李四", "13800000001", "北京市朝阳区1号", 1));
        user.addresses.add(address(9002, "王五", "13800000002", "上海市浦东新区2号", 0));
        JJBFragmentContainerActivity exchange = launch(a -> ConfirmExchangeFragment.launch(a, "1"));
        assertEquals("李四 13800000001 北京市朝阳区1号 足金金条10克 25.00 499.99", shown(exchange)
                + " " + text(exchange, R.id.tv_title) + " " + text(exchange, R.id.tv_chicang_count)
                + " " + text(exchange, R.id.tv_yu_e));
        // One tap on add takes one 10-gram bar. Weight becomes 10.00, the holding becomes 25 − 10
        // = 15.00, and the balance after the 100.00 cost becomes 500 − 100 = 400.00.
        click(exchange, R.id.img_add);
        assertEquals("10.00 100.00 15.00 400.00", text(exchange, R.id.tv_total_weight) + " " + text(exchange, R.id.tv_cost)
                + " " + text(exchange, R.id.tv_chicang_count) + " " + text(exchange, R.id.tv_yu_e));

        click(exchange, R.id.layout_addr);
        ShadowActivity.IntentForResult request = shadowOf(exchange).getNextStartedActivityForResult();
        JJBFragmentContainerActivity select = open(request.intent);
        ListView list = ((MyAddressSelectFragment) select.fragment).getListView();
        // The default address, added first, is marked selected at position 1. Tapping position 2
        // picks the second address and finishes the picker.
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.imgv_selected).getVisibility());
        tap(list, 2);
        assertTrue(select.isFinishing());
        // The picker's result is passed to the exchange screen through receiveResult. The address
        // views are read only after settle.
        shadowOf(exchange).receiveResult(request.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        settle();
        assertEquals("王五 13800000002 上海市浦东新区2号", shown(exchange));

        click(exchange, R.id.btn_ok);
        tradePassword("123456");
        assertEquals("兑换成功 恭喜，您已成功兑换10.00克黄金。", success(exchange));
        // After success the amount field is empty, and the user's holding and balance match the
        // worked values above.
        assertEquals("", text(exchange, R.id.et_amount));
        assertEquals(15.0, user.grams[1], 1e-9);
        assertEquals(400.0, user.balance, 1e-9);
        JSONObject order = user.orders.get(0);
        assertEquals("王五 13800000002 上海市浦东新区2号", order.getString("man") + " " + order.getString("phone")
                + " " + order.getString("address"));
    }

    @Test
    public void aFailedReloadBeforeTheExchangeStillSendsTheDefaultAddress() {
        State.User user = customer(500);
        user.grams[1] = 25;
        user.addresses.add(address(9001, "李四", "13800000001", "北京市朝阳区1号", 1));
        JJBFragmentContainerActivity exchange = launch(a -> ConfirmExchangeFragment.launch(a, "1"));
        click(exchange, R.id.img_add);
        // Removing the first good from the seed means the reload behind the first OK tap runs
        // without that good. Putting the good back lets the second tap go through.
        JSONArray goods = server.getState().seed.getJSONArray("goods");
        Object bar = goods.remove(0);
        click(exchange, R.id.btn_ok);
        goods.add(0, bar);
        click(exchange, R.id.btn_ok);
        tradePassword("123456");
        assertEquals("兑换成功 恭喜，您已成功兑换10.00克黄金。", success(exchange));
        JSONObject order = user.orders.get(0);
        // No address was picked, so the order must still carry the one added with isDefault 1.
        assertEquals("李四 北京市朝阳区1号", order.getString("man") + " " + order.getString("address"));
    }

    /**
     * Joins the exchange screen's name, phone and address views with spaces.
     */
    private static String shown(JJBFragmentContainerActivity exchange) {
        return text(exchange, R.id.tv_name) + " " + text(exchange, R.id.tv_phone) + " " + text(exchange, R.id.tv_addr);
    }

    /**
     * Builds an address record with the field names the server state uses. The ordered JSONObject
     * keeps its keys in insertion order.
     */
    private static JSONObject address(int id, String name, String phone, String address, int isDefault) {
        JSONObject a = new JSONObject(true);
        a.put("id", id);
        a.put("consignee", name);
        a.put("phone_number", phone);
        a.put("detailed_address", address);
        a.put("isDefault", isDefault);
        return a;
    }
}
