package cn.belrevex.money.ui.fragment.money;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.function.Consumer;

import cn.belrevex.common.setting.SettingUtility;
import cn.belrevex.money.AppTestCase;
import cn.belrevex.money.R;
import cn.belrevex.money.ui.activity.basic.JJBFragmentContainerActivity;
import cn.belrevex.money.ui.fragment.amount.AmountSuccessFragment;
import stubserver.State;

/** What the investing and trading job tests share: a customer, the page and success screens. */
public abstract class TradeTestCase extends AppTestCase {

    /** A certified member with money, logged in on the app side. */
    protected static State.User customer(double balance) {
        State.User user = member(true, balance);
        logIn(user);
        return user;
    }

    /** Opens a screen while the server cannot be reached, so its first loads fail; the server is back afterwards. */
    protected static <A extends Activity> A launchWhileServerIsDown(Consumer<Activity> launcher) {
        SettingUtility.setSetting("base_url", server.getBaseUrl() + "down/");
        try {
            return launch(launcher);
        } finally {
            SettingUtility.setSetting("base_url", server.getBaseUrl());
        }
    }

    /** Nav-bar title and address of the web page screen. */
    protected static String page(Activity a) {
        return text(a, R.id.txtTitle) + " " + loaded(a);
    }

    /** Title and message of the success screen the form has started. */
    protected static String success(Activity form) {
        JJBFragmentContainerActivity done = next(form);
        assertTrue(String.valueOf(done.fragment), done.fragment instanceof AmountSuccessFragment);
        return text(done, R.id.txtTitle) + " " + text(done, R.id.tv_message);
    }
}
