/*
 * Drives two trades: buying a fixed-term gold product with wallet money and moving flexible gold
 * grams into one. Each goes through its fragment's launch, the trade-password prompt and the
 * success screen. The asserts then read the server user's balance, grams and positions.
 */
package cn.belrevex.money.ui.fragment.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

import cn.belrevex.money.R;
import stubserver.State;

/** Jobs 33 and 34: buying a 金宝箱 product with wallet money and moving 金钱袋 grams into one. */
public class DingQiTradeTest extends TradeTestCase {

    @Test
    public void buyFixedTermGoldWithWalletMoney() {
        State.User user = customer(1000);
        Activity buy = launch(a -> DingQiBuyInFragment.launch(a, "1", 1));
        assertEquals("4.8% 30天 1.00 克", text(buy, R.id.tv_iperyear) + " " + text(buy, R.id.tv_days)
                + " " + text(buy, R.id.tv_qigou));

        type(buy, R.id.et_buy_count, "2");
        // For 2 g the form shows a fee of 0.40, an expected yield of 3.05 and a remaining balance
        // of 226.96, the same balance the server ends with.
        assertEquals("0.40 3.05 226.96", text(buy, R.id.tv_shouxufei) + " " + text(buy, R.id.tv_yujishouyi)
                + " " + text(buy, R.id.tv_yu_e));
        click(buy, R.id.btn_ok);
        tradePassword("123456");

        assertEquals("买入成功 恭喜，您已成功买入2.00克黄金。", success(buy));
        assertTrue(buy.isFinishing());
        // The purchase creates a single fixed-term position holding the 2 g bought.
        assertEquals(1, user.positions.size());
        assertEquals(2.0, user.positions.get(0).getDoubleValue("weight"), 1e-9);
        assertEquals(226.96, user.balance, 1e-9);
    }

    @Test
    public void moveHuoqiGoldIntoFixedTerm() {
        State.User user = customer(50);
        // Index 1 of grams and cost holds the flexible gold the grams are moved from.
        user.grams[1] = 3;
        user.cost[1] = 1150;
        Activity move = launch(a -> DingQiFragment.launch(a, "1", 1));
        assertEquals("30天 1.00 克", text(move, R.id.tv_days) + " " + text(move, R.id.tv_qigou));

        type(move, R.id.et_buy_count, "2");
        assertEquals("3.05", text(move, R.id.tv_shouyi));
        click(move, R.id.btn_ok);
        tradePassword("123456");

        assertEquals("定投成功 恭喜，您已成功转入2.00克黄金。", success(move));
        assertTrue(move.isFinishing());
        // 3 g less the 2 g moved leaves 1 g, and the wallet balance of 50 is untouched.
        assertEquals(1.0, user.grams[1], 1e-9);
        assertEquals(2.0, user.positions.get(0).getDoubleValue("weight"), 1e-9);
        assertEquals(50, user.balance, 1e-9);
    }
}
