/*
 * Checks that a stored login is restored at start. The test logs out, clears the logged-in
 * account, gets a real login reply from the test server and stores it through AccountDao. It then
 * reruns the application's onCreate and expects the session's username and cookie to match the
 * server's user.
 */
package cn.belrevex.money.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.belrevex.money.AppTestCase;
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.biz.JJBBizlogic;
import cn.belrevex.money.dao.AccountDao;
import cn.belrevex.money.entity.account.AccountBean;
import stubserver.State;

/** Start-up: the account stored at login is logged in again when the app restarts. */
public class JJBApplicationTest extends AppTestCase {

    @Test
    public void storedAccountIsRestoredAtStart() throws Exception {
        AppContext.logout();
        AccountDao.setLogedinAccount(null);
        State.User user = member(false, 0);
        AccountBean account = JJBBizlogic.getInstance().accountLogin(user.phone, user.password).getData();
        account.setPassword(user.password);
        // The account is only stored here, not passed to loginLogic, so the next assert proves no
        // session exists before onCreate runs.
        AccountDao.newAccount(account);
        assertFalse(AppContext.isLogedin());

        RuntimeEnvironment.getApplication().onCreate();
        assertTrue(AppContext.isLogedin());
        assertEquals(user.phone, AppContext.getUsername());
        assertEquals(user.cookie, AppContext.getCookie());
    }
}
