package cn.belrevex.money.ui.fragment.money;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import cn.belrevex.money.AppTestCase;
import cn.belrevex.money.R;
import cn.belrevex.money.ui.activity.basic.JJBFragmentContainerActivity;
import cn.belrevex.money.ui.fragment.amount.AmountSuccessFragment;
import stubserver.State;

/** Screen driving shared by the investing and trading job tests. */
public abstract class TradeTestCase extends AppTestCase {

    /** A certified member with money, logged in on the app side. */
    protected static State.User customer(double balance) {
        State.User user = member(true, balance);
        logIn(user);
        return user;
    }

    /** Runs a launcher from a plain activity and opens the screen it starts. */
    protected static JJBFragmentContainerActivity launch(Consumer<Activity> launcher) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        launcher.accept(host);
        return next(host);
    }

    /** Opens the container activity that the given one has just started. */
    protected static JJBFragmentContainerActivity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        JJBFragmentContainerActivity screen =
                Robolectric.buildActivity(JJBFragmentContainerActivity.class, intent).setup().get();
        settle();
        return screen;
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
        settle();
    }

    protected static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    protected static void click(View view) {
        view.performClick();
        settle();
    }

    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Row i of a list as the list's adapter builds it (header rows count). */
    protected static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    protected static void tap(ListView list, int i) {
        list.performItemClick(row(list, i), i, list.getAdapter().getItemId(i));
        settle();
    }

    /** Nav-bar title and address of the web page screen. */
    protected static String page(Activity a) {
        WebView web = (WebView) ((ViewGroup) a.findViewById(R.id.common_web_browser_layout)).getChildAt(0);
        return text(a, R.id.txtTitle) + " " + shadowOf(web).getLastLoadedUrl();
    }

    /** Types the trade password into the prompt that is showing and confirms it; returns the prompt. */
    protected static Dialog tradePassword(String password) {
        Dialog prompt = ShadowDialog.getLatestDialog();
        ((TextView) prompt.findViewById(R.id.pop_et_pwd)).setText(password);
        prompt.findViewById(R.id.pop_btn_ok).performClick();
        settle();
        return prompt;
    }

    /** The message of the confirm dialog that is showing. */
    protected static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString();
    }

    /** Title and message of the success screen the form has started. */
    protected static String success(Activity form) {
        JJBFragmentContainerActivity done = next(form);
        assertTrue(String.valueOf(done.fragment), done.fragment instanceof AmountSuccessFragment);
        return text(done, R.id.txtTitle) + " " + text(done, R.id.tv_message);
    }
}
