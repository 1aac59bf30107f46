/*
 * Drives the forgot-password flow from the login screen against the server State: the phone form
 * sends a code, codeThenPassword completes the reset, and the test then checks that the server
 * user's stored password changed.
 */
package cn.belrevex.money.ui.fragment.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

import cn.belrevex.money.R;
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.ui.activity.account.LoginActivity;
import stubserver.State;

/** Job 6: reset a forgotten login password by SMS. */
public class RetrievePasswordFragmentTest extends AccountCase {

    @Test
    public void resetForgottenLoginPassword() {
        State.User user = member(false, 0);
        LoginActivity login = loggedOut();
        click(login, R.id.tv_forgetPassword);
        Activity form = next(login);

        type(form, R.id.et_account_phone_number, user.phone);
        click(form, R.id.btn_next);
        assertEquals("发送验证码成功！", toast());
        codeThenPassword(form, user.phone, "new456");

        assertTrue(form.isFinishing());
        Activity guide = next(form);
        assertEquals(guide.getString(R.string.retrieve_password), text(guide, R.id.txtTitle));
        // The new password is checked on the server-side user record rather than through a fresh
        // login.
        assertEquals("new456", user.password);
        // Resetting the password must not log the user in.
        assertFalse(AppContext.isLogedin());
    }
}
