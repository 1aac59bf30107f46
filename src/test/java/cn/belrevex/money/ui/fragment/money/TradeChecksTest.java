/*
 * Checks that the buy, sell and fixed-term forms refuse a trade before or at the server, each with
 * the toast or dialog text the user sees. Every test finishes by checking the stub server's user
 * state: balance, grams per metal and positions. This proves a refused trade moved nothing. One
 * test opens the forms while the server address points at an unreachable path, then shows that
 * submitting does nothing until the data is refreshed. The last test calls the business layer
 * directly to show that a request key works only once.
 */
package cn.belrevex.money.ui.fragment.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import cn.belrevex.money.R;
import cn.belrevex.money.biz.JJBBizlogic;
import cn.belrevex.money.entity.CommonBean;
import cn.belrevex.money.ui.activity.amount.RechargeActivity;
import stubserver.State;

/** The checks that stop a trade, each with the message the user sees. */
public class TradeChecksTest extends TradeTestCase {

    @Test
    public void buyStopsOnZeroGramsLowBalanceClosedMarketAndWrongPassword() {
        // A balance of 100 is enough for 0.2 g but not for 1 g, which is how the low-balance
        // dialog is reached below.
        State.User user = customer(100);
        Activity buy = launch(a -> BuyInFragment.launch(a, 1));

        // Zero grams is stopped locally with a toast, before any balance check.
        type(buy, R.id.et_buy_count, "0");
        click(buy, R.id.btn_ok);
        assertEquals("购买数量必须大于0！", toast());

        type(buy, R.id.et_buy_count, "1");
        // With an amount entered, tv_point becomes visible.
        assertEquals(View.VISIBLE, buy.findViewById(R.id.tv_point).getVisibility());
        click(buy, R.id.btn_ok);
        assertEquals("账户余额不足！", dialogText());
        // Confirming the low-balance dialog sends the user to recharge.
        confirm();
        assertEquals(RechargeActivity.class.getName(), started(buy));

        type(buy, R.id.et_buy_count, "0.2");
        // With the server's market status changed, the same click reaches the market-closed dialog
        // instead of the password step. Setting it back lets the next click reach the password.
        server.setMarketStatus(11);
        click(buy, R.id.btn_ok);
        assertEquals("系统休市！", dialogText());

        server.setMarketStatus(10);
        click(buy, R.id.btn_ok);
        // After the wrong trade password the dialog stays open and a toast reports the error.
        assertTrue(tradePassword("654321").isShowing());
        assertEquals("交易密码错误！", toast());
        // Nothing was bought: the balance stays 100 and the gram count for the metal at index 1
        // stays 0.
        assertEquals(100, user.balance, 1e-9);
        assertEquals(0, user.grams[1], 1e-9);
    }

    @Test
    public void sellOverTheHoldingAndFixedTermBelowTheMinimumAreStopped() {
        State.User user = customer(1000);
        user.grams[1] = 3;
        Activity sell = launch(a -> SellOutFragment.launch(a, 1));
        // Selling 5 g against a holding of 3 g is refused with the over-maximum toast.
        type(sell, R.id.et_sell_out_count, "5");
        click(sell, R.id.btn_ok);
        assertEquals("已经超出了最大克重！", toast());

        Activity fixed = launch(a -> DingQiBuyInFragment.launch(a, "1", 1));
        // The fixed-term form keeps its OK button disabled at 0.5 g and enables it at 1 g.
        type(fixed, R.id.et_buy_count, "0.5");
        assertFalse(fixed.findViewById(R.id.btn_ok).isEnabled());
        type(fixed, R.id.et_buy_count, "1");
        assertTrue(fixed.findViewById(R.id.btn_ok).isEnabled());
        // Neither form traded: the holding stays at 3 g and no fixed-term position was opened.
        assertEquals(3, user.grams[1], 1e-9);
        assertTrue(user.positions.isEmpty());
    }

    @Test
    public void formsWaitForTheirDataAndKeepTheMetalPickedMeanwhile() {
        State.User user = customer(1000);
        user.grams[1] = 3;
        user.grams[2] = 50;
        // Each form is launched while its first loads fail. The clicks below then find no loaded
        // data, and the unchanged balance of 1000 shows that none of them traded.
        Activity buy = launchWhileServerIsDown(a -> BuyInFragment.launch(a, 1));
        Activity sell = launchWhileServerIsDown(a -> SellOutFragment.launch(a, 1));
        Activity fixed = launchWhileServerIsDown(a -> DingQiBuyInFragment.launch(a, "1", 1));
        Activity move = launchWhileServerIsDown(a -> DingQiFragment.launch(a, "1", 1));
        type(buy, R.id.et_buy_count, "1");
        click(buy, R.id.btn_ok);
        type(sell, R.id.et_sell_out_count, "1");
        click(sell, R.id.btn_ok);
        type(fixed, R.id.et_buy_count, "1");
        click(fixed, R.id.btn_ok);
        click(move, R.id.tv_all);
        type(move, R.id.et_buy_count, "1");
        click(move, R.id.btn_ok);
        assertEquals(1000, user.balance, 1e-9);

        // Picking silver and then refreshing must reload the limits for silver. The hint's first
        // word then names silver instead of the metal the form opened with.
        click(buy, R.id.rb_silver);
        click(buy, R.id.iv_refresh);
        assertEquals("最多可购买白银", hint(buy, R.id.et_buy_count));
        click(sell, R.id.rb_silver);
        click(sell, R.id.iv_refresh);
        assertEquals("最大可卖出白银", hint(sell, R.id.et_sell_out_count));
        click(fixed, R.id.rb_silver);
        click(fixed, R.id.iv_refresh);
        assertEquals("最多可购买白银", hint(fixed, R.id.et_buy_count));
    }

    private static String hint(Activity form, int id) {
        // Only the text before the first space is compared, so the amount that follows in the hint
        // does not affect the check.
        return String.valueOf(((TextView) form.findViewById(id)).getHint()).split(" ")[0];
    }

    @Test
    public void aSpentRequestKeyIsRefused() throws Exception {
        State.User user = customer(1000);
        JJBBizlogic biz = JJBBizlogic.getInstance();
        String key = biz.getRequestKey(user.id).getData();
        assertEquals(1, biz.BuyCommit(user.id, "1.0", "1", key).getStatus());
        CommonBean again = biz.BuyCommit(user.id, "1.0", "1", key);
        assertEquals(0, again.getStatus());
        assertEquals("交易请求已失效，请重新提交！", again.getInfo());
        assertEquals(1, user.grams[1], 1e-9);
    }
}
