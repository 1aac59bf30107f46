package cn.belrevex.money.ui.fragment.amount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.belrevex.money.R;
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.ui.activity.basic.MainActivity;
import stubserver.State;

/** Job 22: withdraw cash from Home to the bound card. */
public class WithDrawCashTest extends CashTestCase {

    private Activity open(State.User user) throws Exception {
        logIn(user);
        MainActivity main = main();
        click(main.findViewById(R.id.btnWithDrawCash));
        return next(main);
    }

    @Test
    public void withdrawalPaysOutToTheCard() throws Exception {
        State.User user = member(true, 300);
        Activity form = open(user);
        assertEquals("中国银行（尾号3446）", text(form, R.id.tv_bank));
        assertEquals("最多可提取资金 300.00 元", ((EditText) form.findViewById(R.id.et_amount)).getHint().toString());

        submit(form, R.id.et_amount, "120", R.id.btn_ok);
        Dialog prompt = ShadowDialog.getLatestDialog();
        ((TextView) prompt.findViewById(R.id.pop_et_pwd)).setText("123456");
        click(prompt.findViewById(R.id.pop_btn_ok));

        Activity done = next(form);
        assertEquals("提现成功", text(done, R.id.txtTitle));
        assertEquals("恭喜，您已成功提现120.00元。", text(done, R.id.tv_message));
        assertTrue(shadowOf(AppContext.getGoldSound()).wasResourcePlayed(R.raw.goldsound));
        click(done.findViewById(R.id.btn_ok));
        assertTrue(done.isFinishing());
        assertEquals(180, user.balance, 0.001);
        assertEquals("提现成功", user.cash.get(0).getString("status"));

        click(form.findViewById(R.id.btn_function));
        assertEquals(server.getBaseUrl() + "page/explain_url.html", loaded(next(form)));
    }

    @Test
    public void amountChecksStopTheWithdrawal() throws Exception {
        State.User user = member(true, 300);
        Activity form = open(user);
        String[][] cases = {{"", "提现金额不能为空！"}, {"abc", "充值金额必须是数字！"}, {"0", "充值金额必须大于0！"},
                {"300.01", "提现金额不能大于可提金额！"}};
        for (String[] c : cases) {
            submit(form, R.id.et_amount, c[0], R.id.btn_ok);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(300, user.balance, 0);
    }

    @Test
    public void closedMarketStopsTheWithdrawal() throws Exception {
        State.User user = member(true, 300);
        Activity form = open(user);
        server.setMarketStatus(1);
        submit(form, R.id.et_amount, "100", R.id.btn_ok);
        assertEquals("系统收市！", dialogMessage());
        assertEquals(300, user.balance, 0);
        assertTrue(user.cash.isEmpty());
    }
}
