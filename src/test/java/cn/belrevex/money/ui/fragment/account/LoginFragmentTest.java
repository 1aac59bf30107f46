/*
 * Checks login in four cases: on its own screen, in place of a screen that needs a session, and
 * through the dialog offered before opening such a screen. It also checks a refused password and a
 * session ended by a second login on the server. Success is judged by the identity the app stores
 * locally, and for the login screen also by its RESULT_OK result.
 */
package cn.belrevex.money.ui.fragment.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;

import cn.belrevex.money.R;
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.biz.JJBBizlogic;
import cn.belrevex.money.ui.activity.account.LoginActivity;
import cn.belrevex.money.ui.activity.basic.MainActivity;
import cn.belrevex.money.ui.fragment.order.WebOrderDetailFragment;
import stubserver.State;

/** Job 4: log in, the login a needLogin screen shows instead of itself, a refused login, a session ended elsewhere. */
public class LoginFragmentTest extends AccountCase {

    @Test
    public void logInWithPhoneAndPassword() {
        State.User user = member(true, 0);
        LoginActivity login = loggedOut();
        type(login, R.id.et_username, user.phone);
        type(login, R.id.et_password, "abc123");
        click(login, R.id.btn_login);

        assertTrue(login.isFinishing());
        // The login screen reports success to its starter with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(user.id, AppContext.getUserId());
        assertEquals("张三", AppContext.getTrueName());
        assertEquals(user.phone, AppContext.getLogedinUsername());
    }

    @Test
    public void screenThatNeedsLoginShowsTheLoginFirst() {
        State.User user = member(false, 0);
        loggedOut();
        // Launching an order detail while logged out first shows the login fragment inside that
        // screen, under the login title.
        Activity screen = launch(a -> WebOrderDetailFragment.launch(a, "1"));
        assertTrue(fragment(screen) instanceof LoginFragment);
        assertEquals(screen.getString(R.string.login), text(screen, R.id.txtTitle));

        type(screen, R.id.et_username, user.phone);
        type(screen, R.id.et_password, "abc123");
        click(screen, R.id.btn_login);
        // After a successful login the hosting screen closes.
        assertTrue(screen.isFinishing());
        assertEquals(user.id, AppContext.getUserId());
    }

    @Test
    public void loggedOutGateOffersTheLogin() {
        loggedOut();
        Activity from = host();
        // The address list needs a session, so launching it while logged out shows a dialog
        // instead, and confirming starts the login screen.
        MyAddressFragment.launch(from);
        assertEquals("你还未登录，请先登录！", dialogText());
        confirm();
        assertEquals(LoginActivity.class.getName(), started(from));
    }

    @Test
    public void wrongPasswordIsRefusedAndCleared() {
        State.User user = member(false, 0);
        LoginActivity login = loggedOut();
        type(login, R.id.et_username, user.phone);
        type(login, R.id.et_password, "abc124");
        click(login, R.id.btn_login);

        assertEquals("密码错误！", toast());
        // A refused password empties the password field, keeps the screen open and stores no
        // login.
        assertEquals("", text(login, R.id.et_password));
        assertFalse(login.isFinishing());
        assertFalse(AppContext.isLogedin());
    }

    @Test
    public void loginElsewhereEndsTheSessionAndTheAppAsksToLogInAgain() throws Exception {
        State.User user = member(true, 0);
        logIn(user);
        MainActivity main = main();
        // A second login for the same account goes directly through JJBBizlogic. The app's next
        // request, made on opening My Assets, then gets the timeout dialog, and the local login is
        // cleared.
        JJBBizlogic.getInstance().accountLogin(user.phone, user.password);
        click(main, R.id.rb_my_assets);

        assertEquals("你的账号已超时！", dialogText());
        assertFalse(AppContext.isLogedin());
        confirm();
        LoginActivity login = next(main);
        type(login, R.id.et_username, user.phone);
        type(login, R.id.et_password, "abc123");
        click(login, R.id.btn_login);
        assertTrue(login.isFinishing());
        // The cookie stored after logging in again equals the server member's cookie.
        assertEquals(user.cookie, AppContext.getCookie());
    }
}
