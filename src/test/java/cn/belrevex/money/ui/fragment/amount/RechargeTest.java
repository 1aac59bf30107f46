package cn.belrevex.money.ui.fragment.amount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import com.allinpay.appayassistex.APPayAssistEx;
import com.allinpay.appayassistex.APPayStandInActivity;

import cn.belrevex.money.R;
import cn.belrevex.money.ui.activity.amount.RechargeActivity;
import cn.belrevex.money.ui.activity.basic.MainActivity;
import stubserver.State;

/** Job 21: recharge from Home through the payment stand-in. */
public class RechargeTest extends CashTestCase {

    private RechargeActivity open(State.User user) throws Exception {
        logIn(user);
        MainActivity main = main();
        click(main.findViewById(R.id.btnRecharge));
        return next(main);
    }

    /** Hands the order to the payment screen and brings its answer back to the recharge screen. */
    private static String pay(RechargeActivity recharge) {
        ShadowActivity.IntentForResult pay = shadowOf(recharge).getNextStartedActivityForResult();
        assertEquals(APPayAssistEx.REQUEST_CODE_PAY, pay.requestCode);
        APPayStandInActivity standIn = Robolectric.buildActivity(APPayStandInActivity.class, pay.intent).create().get();
        shadowOf(recharge).receiveResult(pay.intent, shadowOf(standIn).getResultCode(), shadowOf(standIn).getResultIntent());
        settle();
        return pay.intent.getStringExtra("payData");
    }

    @Test
    public void unpaidRechargeAsksToFinishThePayment() throws Exception {
        State.User user = member(true, 0);
        RechargeActivity recharge = open(user);
        assertEquals("中国银行（尾号3446）", text(recharge, R.id.tv_bank));

        submit(recharge, R.id.et_recharge_amount, "100", R.id.btn_ok);
        String payData = pay(recharge);

        assertTrue(payData, payData.contains("\"orderAmount\":\"100\"") && payData.contains("\"orderNo\":\"CZ"));
        assertEquals("请您在银联界面上完成充值。", dialogMessage());
        assertFalse(recharge.isFinishing());
        assertEquals(0, user.balance, 0);
        assertTrue(user.cash.isEmpty());

        click(recharge.findViewById(R.id.btn_function));
        assertEquals(server.getBaseUrl() + "page/recharge_url.html", loaded(next(recharge)));
    }

    @Test
    public void paidRechargeCreditsTheBalance() throws Exception {
        State.User user = member(true, 20);
        RechargeActivity recharge = open(user);
        submit(recharge, R.id.et_recharge_amount, "150.5", R.id.btn_ok);
        APPayAssistEx.paid = true;
        try {
            pay(recharge);
        } finally {
            APPayAssistEx.paid = false;
        }
        assertTrue(recharge.isFinishing());
        waitFor(() -> user.balance > 20);
        assertEquals(170.5, user.balance, 0.001);
        assertEquals("充值成功", user.cash.get(0).getString("status"));
    }

    @Test
    public void amountChecksStopTheRecharge() throws Exception {
        RechargeActivity recharge = open(member(true, 0));
        String[][] cases = {{"", "充值金额不能为空！"}, {"abc", "充值金额必须是数字！"}, {"05", "请填写正确的充值金额！"},
                {"0.00", "充值金额必须大于0！"}, {"50000.01", "单笔充值最多金额5万元！"}};
        for (String[] c : cases) {
            submit(recharge, R.id.et_recharge_amount, c[0], R.id.btn_ok);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(recharge).getNextStartedActivity());
    }
}
