package cn.belrevex.money.ui.fragment.account;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.belrevex.common.ui.fragment.ABaseFragment;
import cn.belrevex.common.ui.fragment.AListFragment;
import cn.belrevex.component.container.FragmentContainerActivity;
import cn.belrevex.money.AppTestCase;
import cn.belrevex.money.R;
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.ui.activity.account.LoginActivity;
import cn.belrevex.network.task.WorkTask;
import stubserver.State;

/** Screen driving shared by the account tests: open what a screen started, type, click, read. */
abstract class AccountCase extends AppTestCase {

    /** Starts the activity the intent names, the way the system would. */
    @SuppressWarnings("unchecked")
    static <A extends Activity> A open(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            A activity = (A) Robolectric.buildActivity(cls, intent).setup().get();
            idle(activity);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The class name of the screen the given one started last. */
    static String started(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** Picks a bank in the bank pop-up of a card form, once the app has the bank list. */
    static void pickBank(Activity form, int position) throws Exception {
        waitFor(() -> !AppContext.getBankList().isEmpty());
        click(form, R.id.lay_select_bank);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.pop_lv)).performItemClick(null, position, position);
        settle();
    }

    /** Opens the screen that the given one started last. */
    static <A extends Activity> A next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        return open(intent);
    }

    /** A plain screen to launch others from. */
    static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    static void signIn(State.User user) {
        logIn(user);
    }

    static State.User certified() {
        return member(true, 0);
    }

    /** Logs the member in and opens the Security Center from its launch method. */
    static Activity securityCenter(State.User user) {
        signIn(user);
        Activity from = host();
        SecurityCenterFragment.launch(from);
        return next(from);
    }

    /** Taps a row of a list screen. */
    static void row(Activity a, int position) {
        ListView list = list(a);
        list.performItemClick(list.getChildAt(position), position, position);
        idle(a);
    }

    /** A logged-out start: the login screen, from which the account screens are reached. */
    static LoginActivity loggedOut() {
        AppContext.logout();
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    static Fragment fragment(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(FragmentContainerActivity.TAG);
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle(a);
    }

    /**
     * settle(), and again while a task of the screen's fragments is unfinished: on a busy machine
     * the pool can look idle while it hands a new task to a thread.
     */
    static void idle(Activity a) {
        for (int i = 0; i < 300; i++) {
            settle();
            if (!busy(a)) {
                settle();
                return;
            }
        }
        throw new AssertionError("tasks of " + a + " did not end");
    }

    private static boolean busy(Activity a) {
        try {
            Field tasks = ABaseFragment.class.getDeclaredField("tasks");
            Field future = WorkTask.class.getDeclaredField("future");
            tasks.setAccessible(true);
            future.setAccessible(true);
            if (!(a instanceof FragmentActivity)) {
                return false;
            }
            for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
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

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Types into a field of the latest pop-up and presses one of its buttons. */
    static void pop(Activity a, int field, String text, int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (field != 0) {
            ((TextView) dialog.findViewById(field)).setText(text);
        }
        dialog.findViewById(button).performClick();
        idle(a);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The message of the latest confirm dialog. */
    static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString();
    }

    /** Presses the positive button of the latest confirm dialog. */
    static void confirm(Activity a) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_positive).performClick();
        idle(a);
    }

    /** The list of a list screen, laid out so that its rows exist. */
    static ListView list(Activity a) {
        ListView list = ((AListFragment<?, ?>) fragment(a)).getListView();
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        return list;
    }
}
