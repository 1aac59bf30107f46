package cn.belrevex.money.ui.activity.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import cn.belrevex.component.container.FragmentContainerActivity;
import cn.belrevex.money.AppTestCase;
import cn.belrevex.money.R;
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.ui.activity.account.LoginActivity;
import cn.belrevex.money.ui.activity.amount.RechargeActivity;
import cn.belrevex.money.ui.widget.TwoButton;
import stubserver.State;

/** The main screen: its tabs, exit, the session check, Home's pull to refresh and its recharge, a container with no screen. */
public class MainActivityTest extends AppTestCase {

    @Test
    public void myAssetsTabAsksALoggedOutUserToLogIn() {
        // Logs out first so that a session left by an earlier test cannot skip the login prompt.
        AppContext.logout();
        MainActivity main = main();

        click(main, R.id.rb_my_assets);
        assertEquals("你还未登录，请先登录！", dialogText());
        // Declining the prompt leaves the shell on tab 0.
        pop(0, null, R.id.btn_negative);
        assertEquals(0, main.getCurrentItem());

        click(main, R.id.rb_my_assets);
        confirm();
        // Confirming starts LoginActivity for a result; a cancelled result must also leave tab 0
        // selected.
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertEquals(0, main.getCurrentItem());
    }

    @Test
    public void secondBackExits() {
        MainActivity main = main();
        // The first back press only shows the exit toast; the second one finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.double_click_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void sessionCheckLogsOutWhenThePasswordChangedOnTheServer() {
        State.User user = member(false, 0);
        logIn(user);
        main();
        assertEquals(user.phone, AppContext.getUsername());

        // The password is changed only in the server's state. The second main() reruns the
        // start-up session check, which must now end the session.
        user.password = "changed9";
        main();
        assertFalse(AppContext.isLogedin());
    }

    @Test
    public void pullReloadsHomeFromTheServer() throws Exception {
        final State.User user = member(true, 100);
        logIn(user);
        MainActivity main = main();
        final TwoButton assets = (TwoButton) main.findViewById(R.id.twoButton);
        // The balance arrives from a background task, so the test polls. A balance of 100 is shown
        // as "100.00".
        waitFor(() -> "100.00".equals(rightValue(assets)));

        // The balance is changed on the server only, so "250.00" can appear only after the pull
        // reloads Home.
        user.balance = 250;
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) main.findViewById(R.id.refresh);
        pull(refresh);
        waitFor(() -> "250.00".equals(rightValue(assets)));
        // Once the reload has finished, the refresh spinner must be off.
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void rechargeWithThePaymentStandInEndsNotPaid() {
        State.User user = member(true, 0);
        logIn(user);
        MainActivity main = main();
        click(main, R.id.btnRecharge);
        RechargeActivity recharge = next(main);
        type(recharge, R.id.et_recharge_amount, "100");
        click(recharge, R.id.btn_ok);
        pay(recharge);
        assertEquals("请您在银联界面上完成充值。", dialogText());
        assertFalse(recharge.isFinishing());
        assertEquals(0, user.balance, 0);
    }

    @Test
    public void containerWithoutAScreenToShowClosesQuietly() {
        Intent noName = new Intent(RuntimeEnvironment.getApplication(), JJBFragmentContainerActivity.class);
        // With no CLASSNAME extra the container finishes at setup.
        assertTrue(Robolectric.buildActivity(JJBFragmentContainerActivity.class, noName).setup().get().isFinishing());
        // A class name that no class has must also end in a finished container rather than a
        // crash.
        Intent missing = new Intent(noName).putExtra(FragmentContainerActivity.CLASSNAME, "cn.belrevex.money.ui.fragment.NoSuchFragment");
        assertTrue(Robolectric.buildActivity(JJBFragmentContainerActivity.class, missing).setup().get().isFinishing());
    }

    /**
     * Reads the right-hand value of the TwoButton through its private field mValue2. Renaming that
     * field makes these tests fail with NoSuchFieldException.
     */
    private static String rightValue(TwoButton button) throws Exception {
        Field value = TwoButton.class.getDeclaredField("mValue2");
        value.setAccessible(true);
        return (String) value.get(button);
    }
}
