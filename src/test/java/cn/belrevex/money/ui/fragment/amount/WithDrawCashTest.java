/*
 * Covers withdrawing balance to the bound card from Home. A valid amount asks for the trade
 * password, then a success screen shows and the server balance drops. Invalid amounts and a closed
 * market stop the withdrawal before any money moves.
 */
package cn.belrevex.money.ui.fragment.amount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.belrevex.money.AppTestCase;
import cn.belrevex.money.R;
import cn.belrevex.money.base.AppContext;
import stubserver.State;

/** Job 22: withdraw cash from Home to the bound card. */
public class WithDrawCashTest extends AppTestCase {

    @Test
    public void withdrawalPaysOutToTheCard() throws Exception {
        State.User user = member(true, 300);
        Activity form = fromHome(user, R.id.btnWithDrawCash);
        assertEquals("中国银行（尾号3446）", text(form, R.id.tv_bank));
        // The hint shows the full balance of 300, which is the upper limit checked later.
        assertEquals("最多可提取资金 300.00 元", ((EditText) form.findViewById(R.id.et_amount)).getHint().toString());

        type(form, R.id.et_amount, "120");
        click(form, R.id.btn_ok);
        tradePassword("123456");

        Activity done = next(form);
        assertEquals("提现成功", text(done, R.id.txtTitle));
        assertEquals("恭喜，您已成功提现120.00元。", text(done, R.id.tv_message));
        // On success, the shared gold sound held by the application context is played.
        assertTrue(shadowOf(AppContext.getGoldSound()).wasResourcePlayed(R.raw.goldsound));
        click(done, R.id.btn_ok);
        assertTrue(done.isFinishing());
        // 300 less the 120 withdrawn leaves 180.
        assertEquals(180, user.balance, 0.001);
        assertEquals("提现成功", user.cash.get(0).getString("status"));

        // The form stays open after the success screen closes, so its function button still opens
        // the explanation page.
        click(form, R.id.btn_function);
        assertEquals(server.getBaseUrl() + "page/explain_url.html", loaded(next(form)));
    }

    @Test
    public void amountChecksStopTheWithdrawal() throws Exception {
        State.User user = member(true, 300);
        Activity form = fromHome(user, R.id.btnWithDrawCash);
        // 300.01 is one cent above the 300 balance.
        String[][] cases = {{"", "提现金额不能为空！"}, {"abc", "充值金额必须是数字！"}, {"0", "充值金额必须大于0！"},
                {"300.01", "提现金额不能大于可提金额！"}};
        for (String[] c : cases) {
            type(form, R.id.et_amount, c[0]);
            click(form, R.id.btn_ok);
            assertEquals(c[1], toast());
        }
        // No dialog means the trade-password prompt never opened for any case.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(300, user.balance, 0);
    }

    @Test
    public void closedMarketStopsTheWithdrawal() throws Exception {
        State.User user = member(true, 300);
        Activity form = fromHome(user, R.id.btnWithDrawCash);
        // Market status 1 is set after the form opened, so the check happens when OK is pressed,
        // not on entry.
        server.setMarketStatus(1);
        type(form, R.id.et_amount, "100");
        click(form, R.id.btn_ok);
        assertEquals("系统收市！", dialogText());
        assertEquals(300, user.balance, 0);
        assertTrue(user.cash.isEmpty());
    }
}
