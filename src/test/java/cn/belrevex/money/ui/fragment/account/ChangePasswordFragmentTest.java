/*
 * Opens the password-change chooser from the third Security Center row. It checks that changing
 * the login password or the trade password updates the server member, and that bad input keeps the
 * form open. changeForm clicks the chosen row on the chooser and returns the form it starts, and
 * enter fills the old, new and repeated password and submits them. The last test checks that the
 * trade-password row sends an uncertified member to certification first.
 */
package cn.belrevex.money.ui.fragment.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

import cn.belrevex.money.R;
import cn.belrevex.money.base.AppContext;
import stubserver.State;

/** Jobs 13 and 14: change the login and the trade password; and the checks on the three fields. */
public class ChangePasswordFragmentTest extends AccountCase {

    /** Security Center, 修改密码, then one of the two kinds. */
    private static Activity changeForm(State.User user, int kind) {
        Activity center = securityCenter(user);
        tap(list(center), 2);
        Activity select = next(center);
        // kind is the view id of the chooser row to click, either the login-password row or the
        // trade-password row.
        click(select, kind);
        return next(select);
    }

    private static void enter(Activity form, String old, String pwd, String again) {
        type(form, R.id.et_old_password, old);
        type(form, R.id.et_new_password, pwd);
        type(form, R.id.et_again_new_password, again);
        click(form, R.id.btn_ok);
    }

    @Test
    public void changeLoginPassword() {
        State.User user = member(false, 0);
        Activity form = changeForm(user, R.id.lay_login_password);
        // abc123 is the member's login password on the server, which the refused-input test
        // confirms by reading it back.
        enter(form, "abc123", "xyz789", "xyz789");

        assertTrue(form.isFinishing());
        Activity guide = next(form);
        assertEquals(guide.getString(R.string.change_login_password), text(guide, R.id.txtTitle));
        assertEquals("xyz789", user.password);
        // The new login password is also stored locally.
        assertEquals("xyz789", AppContext.getPassword());
    }

    @Test
    public void changeTradePassword() {
        State.User user = member(true, 0);
        Activity form = changeForm(user, R.id.lay_transaction_password);
        // 123456 is this member's trade password.
        enter(form, "123456", "654321", "654321");

        assertTrue(form.isFinishing());
        Activity guide = next(form);
        assertEquals(guide.getString(R.string.change_transaction_password), text(guide, R.id.txtTitle));
        assertEquals("654321", user.tradePassword);
    }

    @Test
    public void badPasswordsAreRefused() {
        State.User user = member(false, 0);
        Activity form = changeForm(user, R.id.lay_login_password);
        // Each call breaks one rule: a five-character new password, a new password equal to the
        // old, a mismatched repeat, and finally a wrong old password that passes every local
        // check.
        enter(form, "abc123", "xyz78", "xyz78");
        assertEquals("密码长度至少6个字符！", toast());
        enter(form, "abc123", "abc123", "xyz789");
        assertEquals("新旧密码不能一致！", toast());
        enter(form, "abc123", "xyz789", "xyz788");
        assertEquals("两次密码必须一样！", toast());
        enter(form, "abc124", "xyz789", "xyz789");
        assertEquals("原密码错误！", toast());
        assertFalse(form.isFinishing());
        // The server password is still the original after all four refusals.
        assertEquals("abc123", user.password);
    }

    @Test
    public void tradePasswordNeedsCertification() {
        Activity center = securityCenter(member(false, 0));
        tap(list(center), 2);
        Activity select = next(center);
        click(select, R.id.lay_transaction_password);
        assertEquals("你还未实名认证，请先实名认证！", dialogText());
        // Confirming the dialog sends the member on to the certification form.
        confirm();
        assertTrue(fragment(next(select)) instanceof CertificationFragment);
    }
}
