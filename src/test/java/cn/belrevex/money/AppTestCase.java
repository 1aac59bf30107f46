package cn.belrevex.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.allinpay.appayassistex.APPayAssistEx;
import com.allinpay.appayassistex.APPayStandInActivity;

import cn.belrevex.common.setting.SettingUtility;
import cn.belrevex.common.ui.fragment.ABaseFragment;
import cn.belrevex.component.container.FragmentContainerActivity;
import cn.belrevex.money.base.AppConstants;
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.biz.JJBBizlogic;
import cn.belrevex.money.entity.account.AccountBean;
import cn.belrevex.network.task.TaskException;
import cn.belrevex.money.ui.activity.basic.MainActivity;
import cn.belrevex.network.task.WorkTask;
import stubserver.BackendServer;
import stubserver.State;

/**
 * Base of the app's tests: one replacement server for the whole run, the app pointed at it the way
 * the start does it (base_url setting and public key), waiting for the app's background tasks, and
 * driving the screens: open what a screen started, type, click, read.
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
                + Math.abs(System.nanoTime() % 97)).format(DateTimeFormatter.BASIC_ISO_DATE) + "123";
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

    /** Starts the activity the intent names, the way the system would. */
    @SuppressWarnings("unchecked")
    protected static <A extends Activity> A open(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            A activity = (A) Robolectric.buildActivity(cls, intent).setup().get();
            idle(activity);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens the screen that the given one started last. */
    protected static <A extends Activity> A next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        return open(intent);
    }

    /** The fragment class name of the container screen that from started last, else its activity's. */
    protected static String started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        String name = intent.getStringExtra(FragmentContainerActivity.CLASSNAME);
        return name != null ? name : intent.getComponent().getClassName();
    }

    /** A plain screen to launch others from. */
    protected static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Runs a launcher from a plain screen and opens the screen it starts. */
    protected static <A extends Activity> A launch(Consumer<Activity> launcher) {
        Activity host = host();
        launcher.accept(host);
        return next(host);
    }

    /** The main shell as start-up shows it, Home loaded. */
    protected static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        later(600);
        idle(main);
        return main;
    }

    /** Logs the member in and opens the screen that a button of the main shell starts. */
    protected static <A extends Activity> A fromHome(State.User user, int button) {
        logIn(user);
        MainActivity main = main();
        click(main, button);
        return next(main);
    }

    /** The fragment of a container screen. */
    @SuppressWarnings("unchecked")
    protected static <F extends Fragment> F fragment(Activity activity) {
        return (F) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(FragmentContainerActivity.TAG);
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
        idle(a);
    }

    protected static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** Taps the view (as its listener sees it, enabled or not) and waits for what that started. */
    protected static void click(View view) {
        view.performClick();
        idle(view.getContext());
    }

    /**
     * settle(), and again while a task of the screen's fragments is unfinished: on a busy machine
     * the pool can look idle while it hands a new task to a thread.
     */
    protected static void idle(Context screen) {
        for (int i = 0; i < 300; i++) {
            settle();
            if (!busy(screen)) {
                settle();
                return;
            }
        }
        throw new AssertionError("tasks of " + screen + " did not end");
    }

    private static boolean busy(Context screen) {
        while (screen instanceof ContextWrapper && !(screen instanceof FragmentActivity)) {
            screen = ((ContextWrapper) screen).getBaseContext();
        }
        if (!(screen instanceof FragmentActivity) || ((FragmentActivity) screen).getSupportFragmentManager().getFragments() == null) {
            return false;
        }
        try {
            Field tasks = ABaseFragment.class.getDeclaredField("tasks");
            Field future = WorkTask.class.getDeclaredField("future");
            tasks.setAccessible(true);
            future.setAccessible(true);
            for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
                if (f instanceof ABaseFragment) {
                    for (Object task : new ArrayList<Object>((List<?>) tasks.get(f))) {
                        Future<?> running = (Future<?>) future.get(task);
                        if (running != null && !running.isDone()) {
                            return true;
                        }
                    }
                }
            }
            return false;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The list of a list screen, laid out so that its rows exist. */
    protected static ListView list(Activity a) {
        ListView list = (ListView) a.findViewById(R.id.listView);
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        return list;
    }

    /** Row i of a list as the list's adapter builds it (header rows count). */
    protected static View row(AbsListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    protected static void tap(AbsListView list, int i) {
        list.performItemClick(row(list, i), i, list.getAdapter().getItemId(i));
        idle(list.getContext());
    }

    /** A pull: the layout shows its spinner and calls its listener (as it does when the pull's animation ends). */
    protected static void pull(SwipeRefreshLayout layout) throws Exception {
        layout.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The message of the confirm dialog that is showing. */
    protected static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return text(dialog.getWindow().getDecorView(), R.id.tv_content);
    }

    /** Types into a field of the latest pop-up (none if field is 0) and presses one of its buttons; returns the pop-up. */
    protected static Dialog pop(int field, String text, int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (field != 0) {
            ((TextView) dialog.findViewById(field)).setText(text);
        }
        click(dialog.findViewById(button));
        return dialog;
    }

    /** Presses the positive button of the latest confirm dialog. */
    protected static void confirm() {
        pop(0, null, R.id.btn_positive);
    }

    /** Types the trade password into the prompt that is showing and confirms it; returns the prompt. */
    protected static Dialog tradePassword(String password) {
        return pop(R.id.pop_et_pwd, password, R.id.pop_btn_ok);
    }

    /** The web page a browser screen has loaded. */
    protected static String loaded(Activity browser) {
        WebView web = (WebView) ((ViewGroup) browser.findViewById(R.id.common_web_browser_layout)).getChildAt(0);
        return shadowOf(web).getLastLoadedUrl();
    }

    /** Hands the recharge order to the payment screen and brings its answer back; returns the order sent. */
    protected static String pay(Activity recharge) {
        ShadowActivity.IntentForResult pay = shadowOf(recharge).getNextStartedActivityForResult();
        assertEquals(APPayAssistEx.REQUEST_CODE_PAY, pay.requestCode);
        APPayStandInActivity standIn = Robolectric.buildActivity(APPayStandInActivity.class, pay.intent).create().get();
        shadowOf(recharge).receiveResult(pay.intent, shadowOf(standIn).getResultCode(), shadowOf(standIn).getResultIntent());
        idle(recharge);
        return pay.intent.getStringExtra("payData");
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
