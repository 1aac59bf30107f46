/*
 * Checks the account header on the More tab and the Security Center reached from it, using users
 * built on the server State. The first test covers two headers: logged out, where a tap starts
 * login, and logged in, where a tap opens a center with four setting rows. The other tests open
 * the certification screen from the first row and log out through the last row and a confirm
 * dialog.
 */
package cn.belrevex.money.ui.fragment.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import cn.belrevex.money.R;
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.ui.activity.account.LoginActivity;
import cn.belrevex.money.ui.activity.basic.MainActivity;
import cn.belrevex.money.ui.fragment.home.MoreFragment;
import stubserver.State;

/** Jobs 7, 9 and 15: the account header on More, the Security Center, viewing the certification, log out. */
public class SecurityCenterFragmentTest extends AccountCase {

    @Test
    public void moreHeaderShowsTheAccountAndOpensSecurityCenter() {
        loggedOut();
        MainActivity main = main();
        click(main, R.id.rb_more);
        // The same header view is checked again after logIn, so the fragment has to refresh its
        // texts on login without the tab being reopened.
        View header = MoreFragment.getInstance().getView();
        assertEquals(main.getString(R.string.please_login), text(header, R.id.tv_username));
        assertEquals("未认证", text(header, R.id.tv_idcard));
        header.findViewById(R.id.lay_mycenter).performClick();
        assertEquals(LoginActivity.class.getName(), started(main));

        State.User user = member(true, 0);
        logIn(user);
        assertEquals(user.phone, text(header, R.id.tv_username));
        assertEquals("已认证", text(header, R.id.tv_idcard));
        assertEquals("已添加", text(header, R.id.tv_bankcard));
        header.findViewById(R.id.lay_mycenter).performClick();
        Activity center = next(main);
        ListView rows = list(center);
        // The adapter's count includes footer views, so they are subtracted to count only the
        // setting rows.
        assertEquals(4, rows.getAdapter().getCount() - rows.getFooterViewsCount());
        assertEquals("已认证", text(rows.getChildAt(0), R.id.tv_msg));
        assertEquals("尾号3446", text(rows.getChildAt(1), R.id.tv_msg));
    }

    @Test
    public void viewCertification() {
        State.User user = member(true, 0);
        Activity center = securityCenter(user);
        tap(list(center), 0);
        Activity view = next(center);
        assertTrue(fragment(view) instanceof CertificationedFragment);
        assertEquals("张三", text(view, R.id.tv_realname));
        // The first 14 characters of the ID are replaced by 14 stars, and the rest is shown
        // unchanged.
        assertEquals("**************" + user.idCard.substring(14), text(view, R.id.tv_idcard_num));
    }

    @Test
    public void logOut() throws Exception {
        State.User user = member(false, 0);
        Activity center = securityCenter(user);
        ListView rows = list(center);
        // Log out is on the last row, so its index is taken from the list's count.
        tap(rows, rows.getCount() - 1);
        click(center, R.id.btn_logout);
        assertEquals("是否退出？", dialogText());
        confirm();
        // The logged-in flag is polled rather than checked at once, since it may clear only after
        // the dialog returns.
        waitFor(() -> !AppContext.isLogedin());
        assertTrue(center.isFinishing());
        // The login screen shown after logout is prefilled with the phone number of the account
        // that left.
        assertEquals(user.phone, text(loggedOut(), R.id.et_username));
    }
}
