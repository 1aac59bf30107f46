package cn.belrevex.money;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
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
import cn.belrevex.money.biz.JJBBizlogic;
import cn.belrevex.money.entity.account.AccountBean;
import cn.belrevex.network.task.TaskException;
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

    /**
     * Runs the main looper until the app's background tasks are done and nothing more is due. The pool
     * can look idle for a moment while it hands a task to a waiting thread, so quiet must last a while.
     */
    protected static void settle() {
        ThreadPoolExecutor pool = workPool();
        int quiet = 0;
        for (int i = 0; i < 2000 && quiet < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
            quiet = busy ? 0 : quiet + 1;
            sleep(10);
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

    /**
     * A member on the server (login password "abc123"); a certified one has a name, an ID no other
     * member has, a card that passes the server's checks and the trade password "123456".
     */
    protected static State.User member(boolean certified, double balance) {
        State.User user = server.getState().addUser(newPhone(), "abc123");
        if (certified) {
            user.trueName = "张三";
            user.idCard = newIdCard();
            user.bankName = "中国银行";
            user.bankCard = CARD;
            user.tradePassword = "123456";
        }
        user.balance = balance;
        return user;
    }

    protected static final String CARD = "6222020200112233446";
    private static final AtomicInteger IDS = new AtomicInteger();

    /** A resident ID no other test uses, with a valid birth date and check character. */
    protected static String newIdCard() {
        String body = "110101" + LocalDate.of(1960, 1, 1).plusDays(IDS.incrementAndGet() * 97L
                + Math.abs(System.nanoTime() % 9000)).format(DateTimeFormatter.BASIC_ISO_DATE) + "123";
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * w[i];
        }
        return body + "10X98765432".charAt(sum % 11);
    }

    /** Logs the member in with the app's login call and login logic, as the login screen does. */
    protected static AccountBean logIn(State.User user) {
        try {
            AccountBean account = JJBBizlogic.getInstance().accountLogin(user.phone, user.password).getData();
            account.setPassword(user.password);
            AppContext.loginLogic(account);
            settle();
            return account;
        } catch (TaskException e) {
            throw new AssertionError(e);
        }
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
