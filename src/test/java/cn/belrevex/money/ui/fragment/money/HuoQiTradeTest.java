/*
 * Drives buying gold into the flexible holding and selling it again. It checks the live cost on
 * each form and the server user's balance and grams after the trade-password prompt.
 */
package cn.belrevex.money.ui.fragment.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;

import cn.belrevex.money.R;
import stubserver.State;

/** Jobs 30 and 31: buying gold or silver into the 金钱袋 and selling it. */
public class HuoQiTradeTest extends TradeTestCase {

    @Test
    public void buyGoldWithLiveCostPasswordAndKey() {
        State.User user = customer(1000);
        Activity buy = launch(a -> BuyInFragment.launch(a, 1));
        assertEquals("3.50%", text(buy, R.id.tv_iperyear));

        type(buy, R.id.et_buy_count, "2");
        // 2 g cost 773.04, leaving 226.96 of the 1000 balance.
        assertEquals("773.04", text(buy, R.id.tv_zhanyong_cost));
        assertEquals("226.96", text(buy, R.id.tv_yu_e));
        click(buy, R.id.btn_ok);
        tradePassword("123456");

        assertEquals("买入成功 恭喜，您已成功买入2.00克黄金。", success(buy));
        assertTrue(buy.isFinishing());
        assertEquals(226.96, user.balance, 1e-9);
        assertEquals(2.0, user.grams[1], 1e-9);
    }

    @Test
    public void sellGoldWithinTheHoldingLessTheFee() {
        State.User user = customer(0);
        user.grams[1] = 3;
        user.cost[1] = 1150;
        Activity sell = launch(a -> SellOutFragment.launch(a, 1));
        // The hint caps the sale at the 3 g held.
        assertEquals("最大可卖出黄金 3.00 克", ((EditText) sell.findViewById(R.id.et_sell_out_count)).getHint().toString());

        type(sell, R.id.et_sell_out_count, "2");
        // Selling 2 g is valued at 773.04, with a fee of 1.00.
        assertEquals("773.04 1.00", text(sell, R.id.tv_zhanyong_cost) + " " + text(sell, R.id.tv_fee));
        click(sell, R.id.btn_ok);
        tradePassword("123456");

        assertEquals("卖出成功 恭喜，您已成功卖出2.00克黄金。", success(sell));
        assertEquals("", text(sell, R.id.et_sell_out_count));
        // 773.04 less the 1.00 fee gives the 772.04 credited, and 3 g less the 2 g sold leaves 1
        // g.
        assertEquals(772.04, user.balance, 1e-9);
        assertEquals(1.0, user.grams[1], 1e-9);
    }
}
