/*
 * Opens registration from the login screen's register link and runs its three steps in one form:
 * phone, SMS code, then the password twice. The success run checks the locally stored username and
 * the server's new member. The failure run trips each check of each step in turn and ends with no
 * member created for the phone.
 */
package cn.belrevex.money.ui.fragment.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

import cn.belrevex.money.R;
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.ui.activity.account.LoginActivity;

/** Job 5: register with phone, SMS code and password; and the checks of each step. */
public class RegisterFragmentTest extends AccountCase {

    private Activity openRegister() {
        LoginActivity login = loggedOut();
        click(login, R.id.tv_register);
        return next(login);
    }

    @Test
    public void registerWithPhoneCodeAndPassword() {
        String phone = newPhone();
        Activity register = openRegister();
        type(register, R.id.et_account_phone_number, phone);
        click(register, R.id.btn_next);
        assertEquals("发送验证码成功！", toast());

        codeThenPassword(register, phone, "pass123");

        assertTrue(register.isFinishing());
        // Completing registration opens a guide screen.
        assertTrue(fragment(next(register)) instanceof RegisterGuideFragment);
        assertEquals(phone, AppContext.getUsername());
        assertEquals("pass123", server.getState().byPhone(phone).password);
    }

    @Test
    public void badInputStopsEachStep() {
        String phone = newPhone();
        Activity register = openRegister();
        // Dropping the first digit leaves 10 digits. The next value keeps 11 characters, but its
        // letter fails the digits-only check, and no SMS is sent for it.
        type(register, R.id.et_account_phone_number, phone.substring(1));
        click(register, R.id.btn_next);
        assertEquals("手机号码长度必须是11位！", toast());
        type(register, R.id.et_account_phone_number, "1380013800a");
        click(register, R.id.btn_next);
        assertEquals("手机号码必须是数字！", toast());
        assertNull(server.lastSmsCode("1380013800a"));

        type(register, R.id.et_account_phone_number, phone);
        click(register, R.id.btn_next);
        String code = server.lastSmsCode(phone);
        // The code checks run in order: a length of 6, digits only, then a match with the code the
        // server sent.
        type(register, R.id.et_account_verification_code, code.substring(1));
        click(register, R.id.btn_next);
        assertEquals("验证码长度必须是6位！", toast());
        type(register, R.id.et_account_verification_code, "12345a");
        click(register, R.id.btn_next);
        assertEquals("验证码必须是数字！", toast());
        // Picks a six-digit code that is sure to differ from the real one: 222222 if the real code
        // is 111111, and 111111 otherwise.
        type(register, R.id.et_account_verification_code, code.equals("111111") ? "222222" : "111111");
        click(register, R.id.btn_next);
        assertEquals("验证码错误！", toast());

        type(register, R.id.et_account_verification_code, code);
        click(register, R.id.btn_next);
        // pass1 has five characters, one short of the minimum of six.
        type(register, R.id.et_account_password, "pass1");
        type(register, R.id.et_account_again_password, "pass1");
        click(register, R.id.btn_next);
        assertEquals("密码长度至少6个字符！", toast());
        // The repeat is typed before the password, and the two differ in their last digit, which
        // trips the match check.
        type(register, R.id.et_account_again_password, "pass124");
        type(register, R.id.et_account_password, "pass123");
        click(register, R.id.btn_next);
        assertEquals("两次密码必须一样！", toast());
        // No member exists for the phone, so none of the refused steps created an account.
        assertNull(server.getState().byPhone(phone));
    }
}
