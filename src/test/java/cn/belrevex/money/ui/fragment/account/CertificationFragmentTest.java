/*
 * Walks real-name certification for a member from the first Security Center row in three steps.
 * The first step takes the holder name, ID and card, the second the phone and SMS code, and the
 * third the new trade password. The success run checks both the server record and the locally
 * stored state. The failure run feeds one bad field at a time and expects the form to stay on its
 * first step.
 */
package cn.belrevex.money.ui.fragment.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;

import cn.belrevex.money.R;
import cn.belrevex.money.base.AppContext;
import stubserver.State;

/** Job 8: real-name certification with a bank card and a trade password, in three steps; and its checks. */
public class CertificationFragmentTest extends AccountCase {

    @Test
    public void certifyWithCardAndTradePassword() throws Exception {
        State.User user = member(false, 0);
        Activity center = securityCenter(user);
        tap(list(center), 0);
        Activity form = next(center);
        String id = newIdCard();
        type(form, R.id.et_cardholder, "王五");
        type(form, R.id.et_idcard, id);
        // Picks bank index 0, whose name the form then shows.
        pickBank(form, 0);
        assertEquals("中国工商银行", text(form, R.id.tv_bank_name));
        type(form, R.id.et_bankcard, CARD);
        click(form, R.id.btn_next);

        assertEquals(user.phone, text(form, R.id.et_account_phone_number));
        click(form, R.id.btn_resend_vcode);
        assertEquals("发送验证码成功！", toast());
        codeThenPassword(form, user.phone, "654321");

        assertTrue(form.isFinishing());
        assertTrue(fragment(next(form)) instanceof MyBankCardFragment);
        assertEquals("王五", user.trueName);
        assertEquals(id, user.idCard);
        assertEquals(CARD, user.bankCard);
        assertEquals("654321", user.tradePassword);
        // Only the tail of the ID from index 14 is kept locally; for an 18-character ID that is
        // its last four characters.
        assertEquals(id.substring(14), AppContext.getIDCardNum());
        assertTrue(AppContext.isTradePassword());
    }

    @Test
    public void badCardDetailsStopTheFirstStep() throws Exception {
        State.User user = member(false, 0);
        Activity center = securityCenter(user);
        tap(list(center), 0);
        Activity form = next(center);
        type(form, R.id.et_cardholder, "王五");
        // Each click stops at the next invalid field in turn: an empty ID, a 17-character ID, no
        // bank chosen, then a card number the app rejects.
        click(form, R.id.btn_next);
        assertEquals("身份证不能为空！", toast());
        String id = newIdCard();
        type(form, R.id.et_idcard, id.substring(1));
        click(form, R.id.btn_next);
        assertEquals("身份证长度不能少于18位！", toast());
        type(form, R.id.et_idcard, id);
        click(form, R.id.btn_next);
        assertEquals("请选择一个银行！", toast());
        pickBank(form, 1);
        type(form, R.id.et_bankcard, "6222020200112233445");
        click(form, R.id.btn_next);
        assertEquals("银行卡号不正确！", toast());
        assertEquals(View.VISIBLE, form.findViewById(R.id.layFirst).getVisibility());
        // The member's true name is still empty, so nothing was saved on the server.
        assertEquals("", user.trueName);
    }
}
