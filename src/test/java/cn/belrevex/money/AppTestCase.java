package cn.belrevex.money;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.belrevex.common.setting.SettingUtility;
import cn.belrevex.money.base.AppConstants;
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.entity.account.AccountBean;
import cn.belrevex.network.task.WorkTask;
import stubserver.BackendServer;
import stubserver.State;

/**
 * Base of the app's tests: one replacement server for the whole run, the app pointed at it the way
 * the start does it (base_url setting and public key), and waiting for the app's background tasks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestCase {

    protected static BackendServer server;
    private static final AtomicInteger PHONES = new AtomicInteger();

    @Before
    public void pointAppAtServer() {
        if (server == null) {
            server = BackendServer.start(0);
        }
        server.setMarketStatus(10);
        SettingUtility.setSetting("base_url", server.getBaseUrl());
        AppConstants.PUBLICKEY = server.getPublicKey();
    }

    /** A phone number no other test has used. */
    protected static String newPhone() {
        return String.format("139%08d", PHONES.incrementAndGet() + (int) (System.nanoTime() % 1000) * 10000);
    }

    /** Runs the main looper until the app's background tasks are done and nothing more is due. */
    protected static void settle() {
        ThreadPoolExecutor pool = workPool();
        int quiet = 0;
        for (int i = 0; i < 1000 && quiet < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
            quiet = busy ? 0 : quiet + 1;
            sleep(busy ? 20 : 5);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets delayed main-looper work come due, then settles. */
    protected static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            settle();
            if (condition.call()) {
                return;
            }
        }
        throw new AssertionError("condition not met");
    }

    /** A member on the server, optionally certified with a card, trade password and money. */
    protected static State.User member(boolean certified, double balance) {
        State.User user = server.getState().addUser(newPhone(), "abc123");
        if (certified) {
            user.trueName = "张三";
            user.idCard = "110101199003071234";
            user.bankName = "中国银行";
            user.bankCard = "6222020200112233445";
            user.tradePassword = "123456";
        }
        user.balance = balance;
        return user;
    }

    /** Logs the member in on the app side the way a stored account is restored at start-up. */
    protected static AccountBean logIn(State.User user) {
        AccountBean account = new AccountBean();
        account.setUserid(user.id);
        account.setUsername(user.phone);
        account.setPassword(user.password);
        account.setCookie(user.cookie);
        account.setTruename(user.trueName);
        account.setIdcardnum(user.idCard);
        account.setBankname(user.bankName);
        account.setBankid(user.bankCard);
        account.setTradepassword(user.tradePassword == null ? 0 : 1);
        AppContext.loginLogic(account);
        settle();
        return account;
    }

    private static ThreadPoolExecutor workPool() {
        try {
            Field field = WorkTask.class.getDeclaredField("EXECUTOR");
            field.setAccessible(true);
            return (ThreadPoolExecutor) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
