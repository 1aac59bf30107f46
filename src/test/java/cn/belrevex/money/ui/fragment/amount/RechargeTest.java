/*
 * Exercises recharging from Home. The amount form builds an order, hands its data to the payment
 * class and reacts to the result. An unpaid result leaves the form open with a prompt and the
 * server balance untouched, while a paid one finishes the form and credits the balance. A paid
 * result delivered to a recreated screen still credits the order from the form, and invalid
 * amounts are rejected by toasts before any screen starts.
 */
package cn.belrevex.money.ui.fragment.amount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import com.allinpay.appayassistex.APPayAssistEx;

import cn.belrevex.money.AppTestCase;
import cn.belrevex.money.R;
import cn.belrevex.money.ui.activity.amount.RechargeActivity;
import stubserver.State;

/** Job 21: recharge from Home through the payment stand-in. */
public class RechargeTest extends AppTestCase {

    @Test
    public void unpaidRechargeAsksToFinishThePayment() throws Exception {
        State.User user = member(true, 0);
        RechargeActivity recharge = fromHome(user, R.id.btnRecharge);
        assertEquals("中国银行（尾号3446）", text(recharge, R.id.tv_bank));

        type(recharge, R.id.et_recharge_amount, "100");
        click(recharge, R.id.btn_ok);
        // pay returns the order data handed to the payment step, which must carry the typed amount
        // and an order number beginning with CZ.
        String payData = pay(recharge);

        assertTrue(payData, payData.contains("\"orderAmount\":\"100\"") && payData.contains("\"orderNo\":\"CZ"));
        assertEquals("请您在银联界面上完成充值。", dialogText());
        assertFalse(recharge.isFinishing());
        // Without a paid result the balance stays at 0 and no cash record exists.
        assertEquals(0, user.balance, 0);
        assertTrue(user.cash.isEmpty());

        click(recharge, R.id.btn_function);
        // The function button opens the recharge help page from the server's base URL.
        assertEquals(server.getBaseUrl() + "page/recharge_url.html", loaded(next(recharge)));
    }

    @Test
    public void paidRechargeCreditsTheBalance() throws Exception {
        State.User user = member(true, 20);
        RechargeActivity recharge = fromHome(user, R.id.btnRecharge);
        type(recharge, R.id.et_recharge_amount, "150.5");
        click(recharge, R.id.btn_ok);
        // Setting the static paid flag turns this payment into a successful one, as the credited
        // balance below shows; finally clears it because the static flag would otherwise carry
        // into later tests.
        APPayAssistEx.paid = true;
        try {
            pay(recharge);
        } finally {
            APPayAssistEx.paid = false;
        }
        assertTrue(recharge.isFinishing());
        waitFor(() -> user.balance > 20);
        // The starting balance of 20 plus the 150.5 recharged gives 170.5.
        assertEquals(170.5, user.balance, 0.001);
        assertEquals("充值成功", user.cash.get(0).getString("status"));
    }

    @Test
    public void paidResultWithoutAnOrderAfterTheScreenWasRecreatedCreditsTheFormsOrder() throws Exception {
        State.User user = member(true, 20);
        logIn(user);
        ActivityController<RechargeActivity> screen = Robolectric.buildActivity(RechargeActivity.class).setup();
        type(screen.get(), R.id.et_recharge_amount, "30");
        click(screen.get(), R.id.btn_ok);
        // The payment request is captured before recreation so its intent can be answered
        // afterwards.
        ShadowActivity.IntentForResult pay = shadowOf(screen.get()).getNextStartedActivityForResult();
        // recreate builds a new activity instance, so the result below reaches a screen that did
        // not itself start the payment.
        RechargeActivity recharge = screen.recreate().get();
        // The result carries a success code, the amount and a pay time in yyyyMMddHHmmss, but no
        // order number, so the order has to come from the form.
        JSONObject result = new JSONObject().put("allinpay_pay_res", "allinpay_pay_success").put("payAmount", "30")
                .put("payTime", new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()));
        shadowOf(recharge).receiveResult(pay.intent, Activity.RESULT_OK, new Intent().putExtra("result", result.toString()));
        waitFor(() -> user.balance > 20);
        // The starting 20 plus the 30 recharged gives 50.
        assertEquals(50, user.balance, 0.001);
    }

    @Test
    public void amountChecksStopTheRecharge() throws Exception {
        RechargeActivity recharge = fromHome(member(true, 0), R.id.btnRecharge);
        // Each pair is an input and the toast it must raise: 05 has a leading zero, 0.00 is not
        // above zero, and 50000.01 is one cent over the 50,000 limit.
        String[][] cases = {{"", "充值金额不能为空！"}, {"abc", "充值金额必须是数字！"}, {"05", "请填写正确的充值金额！"},
                {"0.00", "充值金额必须大于0！"}, {"50000.01", "单笔充值最多金额5万元！"}};
        for (String[] c : cases) {
            type(recharge, R.id.et_recharge_amount, c[0]);
            click(recharge, R.id.btn_ok);
            assertEquals(c[1], toast());
        }
        // No activity was started, so none of the cases reached the payment step.
        assertNull(shadowOf(recharge).getNextStartedActivity());
    }
}
