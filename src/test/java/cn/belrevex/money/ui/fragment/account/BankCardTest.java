/*
 * Reaches the bank-card screens from the Security Center and checks adding, showing and unbinding
 * a card against the stub server's member record. It also covers the trade-password prompt that
 * guards unbinding, including its wrong-password path and its link to the forgotten-password form.
 * The card screen chooses between the add form and the card list by whether the member has a card,
 * so the test that adds a card first clears the card fields. Some steps answer asynchronously, and
 * the tests poll with waitFor before reading state.
 */
package cn.belrevex.money.ui.fragment.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import cn.belrevex.money.R;
import cn.belrevex.money.base.AppContext;
import stubserver.State;

/** Jobs 10-12: add a card when certified, view it, unbind it; the trade-password prompt and its forgotten password screen. */
public class BankCardTest extends AccountCase {

    /** Security Center, 银行卡管理. */
    private static Activity cards(State.User user) {
        // Row 1 of the Security Center list is the bank-card entry, and the screen it starts is
        // returned.
        Activity center = securityCenter(user);
        tap(list(center), 1);
        return next(center);
    }

    @Test
    public void addBankCardWhenCertified() throws Exception {
        State.User user = member(true, 0);
        // An empty card number and bank name make the card screen open the add form instead of the
        // list.
        user.bankCard = "";
        user.bankName = "";
        Activity form = cards(user);
        // The cardholder field comes prefilled with the member's real name.
        assertEquals("张三", text(form, R.id.et_cardholder));
        // Picks bank list index 4; the bank name the server saves for it is checked at the end.
        pickBank(form, 4);
        type(form, R.id.et_bankcard, CARD);
        click(form, R.id.btn_next);

        // On the second step, the phone number comes prefilled from the member's account.
        assertEquals(user.phone, text(form, R.id.et_account_phone_number));
        click(form, R.id.btn_next);
        assertEquals("发送验证码成功！", toast());
        type(form, R.id.et_account_verification_code, server.lastSmsCode(user.phone));
        click(form, R.id.btn_next);

        assertTrue(form.isFinishing());
        assertEquals(CARD, user.bankCard);
        assertEquals("招商银行", user.bankName);
        assertEquals(CARD, AppContext.getBankcardNum());
    }

    @Test
    public void viewMyBankCard() {
        Activity cards = cards(member(true, 0));
        assertTrue(fragment(cards) instanceof MyBankCardFragment);
        ListView rows = list(cards);
        assertEquals("中国银行", text(rows.getChildAt(0), R.id.tv_bank_name));
        // Only the last four digits of the card are shown, with the rest masked in groups of four.
        assertEquals("**** **** **** 3446", text(rows.getChildAt(0), R.id.tv_bank_card_number));
    }

    @Test
    public void unbindWithTradePassword() throws Exception {
        State.User user = member(true, 0);
        Activity cards = cards(user);
        tap(list(cards), 0);
        // Row 0 opens a pop-up whose action button starts the unbind behind the trade-password
        // prompt.
        pop(0, null, R.id.pop_btn_action);
        tradePassword("123456");
        // Unbinding completes asynchronously, so the test polls until the screen closes and the
        // stored card number is cleared.
        waitFor(() -> cards.isFinishing() && AppContext.getBankcardNum() == null);
        Activity guide = next(cards);
        assertEquals(guide.getString(R.string.relieve_binding), text(guide, R.id.txtTitle));
        assertEquals("", user.bankCard);
        assertNull(AppContext.getBankcardNum());
    }

    @Test
    public void wrongTradePasswordKeepsThePromptOpen() throws Exception {
        State.User user = member(true, 0);
        Activity cards = cards(user);
        tap(list(cards), 0);
        pop(0, null, R.id.pop_btn_action);
        // 123457 differs from the member's trade password 123456 only in its last digit.
        Dialog prompt = tradePassword("123457");
        waitFor(() -> toast() != null);
        assertEquals("交易密码错误！", toast());
        assertTrue(prompt.isShowing());
        // After a refusal the prompt stays open with its password field emptied for a retry, and
        // the server card is left as it was.
        assertEquals("", ((TextView) prompt.findViewById(R.id.pop_et_pwd)).getText().toString());
        assertEquals(CARD, user.bankCard);
    }

    @Test
    public void forgottenTradePasswordNeedsTheOwnId() {
        State.User user = member(true, 0);
        logIn(user);
        Activity form = launch(RetrieveTransactionPasswordFragment::launch);
        // Dropping the first character leaves 17 characters, which trips the length check before
        // any match against the member's ID.
        type(form, R.id.et_idcard, user.idCard.substring(1));
        click(form, R.id.btn_next);
        assertEquals("身份证长度不能少于18位！", toast());
        // A fresh full-length ID passes the length check but is not the member's own, so it is
        // refused and the form stays on its first step.
        type(form, R.id.et_idcard, newIdCard());
        click(form, R.id.btn_next);
        assertEquals("身份证号码不正确！", toast());
        assertEquals(View.VISIBLE, form.findViewById(R.id.layFirst).getVisibility());
    }

    @Test
    public void forgottenTradePasswordFromThePrompt() {
        State.User user = member(true, 0);
        Activity cards = cards(user);
        tap(list(cards), 0);
        pop(0, null, R.id.pop_btn_action);
        // The prompt's forgotten-password link opens the retrieval form in a new screen.
        pop(0, null, R.id.pop_tv_forget);
        Activity form = next(cards);
        assertTrue(fragment(form) instanceof RetrieveTransactionPasswordFragment);

        type(form, R.id.et_idcard, user.idCard);
        click(form, R.id.btn_next);
        assertEquals(user.phone, text(form, R.id.et_account_phone_number));
        click(form, R.id.btn_resend_vcode);
        assertEquals("发送验证码成功！", toast());
        codeThenPassword(form, user.phone, "246810");

        assertTrue(form.isFinishing());
        Activity guide = next(form);
        assertEquals(guide.getString(R.string.retrieve_transaction_password), text(guide, R.id.txtTitle));
        assertEquals("246810", user.tradePassword);
    }
}
