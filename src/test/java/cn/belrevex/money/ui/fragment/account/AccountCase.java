package cn.belrevex.money.ui.fragment.account;

import android.app.Activity;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import cn.belrevex.money.AppTestCase;
import cn.belrevex.money.R;
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.ui.activity.account.LoginActivity;
import stubserver.State;

/** What the account tests share: the logged-out start, the Security Center, the bank pop-up. */
abstract class AccountCase extends AppTestCase {

    /** Picks a bank in the bank pop-up of a card form, once the app has the bank list. */
    static void pickBank(Activity form, int position) throws Exception {
        waitFor(() -> !AppContext.getBankList().isEmpty());
        click(form, R.id.lay_select_bank);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.pop_lv)).performItemClick(null, position, position);
        settle();
    }

    /** Logs the member in and opens the Security Center from its launch method. */
    static Activity securityCenter(State.User user) {
        logIn(user);
        return launch(SecurityCenterFragment::launch);
    }

    /** A logged-out start: the login screen, from which the account screens are reached. */
    /** The shared last steps of a form: the SMS code the server sent, then the new password twice. */
    static void codeThenPassword(Activity form, String phone, String password) {
        type(form, R.id.et_account_verification_code, server.lastSmsCode(phone));
        click(form, R.id.btn_next);
        type(form, R.id.et_account_password, password);
        type(form, R.id.et_account_again_password, password);
        click(form, R.id.btn_next);
    }

    static LoginActivity loggedOut() {
        AppContext.logout();
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }
}
