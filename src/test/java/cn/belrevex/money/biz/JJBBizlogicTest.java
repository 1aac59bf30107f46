/*
 * Exercises JJBBizlogic against the shared test server. It covers an SMS code request followed by
 * its check, a login whose reply fields are compared with the server's user record, and a login
 * with a wrong password that must reach the caller as a TaskException carrying the server's
 * message.
 */
package cn.belrevex.money.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import org.junit.Test;

import cn.belrevex.money.AppTestCase;
import cn.belrevex.money.entity.CommonBean;
import cn.belrevex.money.entity.account.AccountBeans;
import cn.belrevex.network.task.TaskException;
import stubserver.State;

/** The network core through JJBBizlogic: plain, encrypted and refused calls. */
public class JJBBizlogicTest extends AppTestCase {

    @Test
    public void plainCallSendsTheFormAndReadsTheReply() throws Exception {
        String phone = newPhone();
        CommonBean sent = JJBBizlogic.getInstance().registSendVerifiCode(phone);
        assertEquals(1, sent.getStatus());
        // The server records the last code sent to each phone, and that same code is sent back in
        // the check below.
        assertNotNull(server.lastSmsCode(phone));

        CommonBean checked = JJBBizlogic.getInstance().registCheckVerifiCode(phone, server.lastSmsCode(phone));
        assertEquals(1, checked.getStatus());
    }

    @Test
    public void encryptedCallIsDecrypted() throws Exception {
        State.User user = member(true, 0);
        // The reply's id, username and cookie must equal the server's record for this user, so a
        // reply that was not read back correctly fails here.
        AccountBeans reply = JJBBizlogic.getInstance().accountLogin(user.phone, user.password);
        assertEquals(1, reply.getStatus());
        assertEquals(user.id, reply.getData().getUserid());
        assertEquals(user.phone, reply.getData().getUsername());
        assertEquals(user.cookie, reply.getData().getCookie());
    }

    @Test
    public void refusedCallReachesTheCallerAsTaskException() throws Exception {
        State.User user = member(false, 0);
        try {
            JJBBizlogic.getInstance().accountLogin(user.phone, "wrong-password");
            fail("a wrong password must be refused");
        } catch (TaskException e) {
            // The exception message is the server's refusal text, passed through unchanged.
            assertEquals("密码错误！", e.getMessage());
        }
    }
}
