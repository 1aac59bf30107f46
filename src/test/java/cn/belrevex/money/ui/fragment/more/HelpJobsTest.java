/*
 * Exercises the More tab's grid and the Help menu it leads to: pages loaded from the stub server,
 * the update check, clearing the image cache, feedback, sharing, the hotline and the maintenance
 * notice. WebGameFragment is launched directly. Menu rows are found by the type of their MoreBean
 * item, not by position, through tapType; the help() and moreTab() helpers open the screens each
 * test starts from. Loaded page addresses are fetched over HTTP to prove the server really serves
 * them. Feedback and sign-up tests check the stub server's user record as well as the screen.
 */
package cn.belrevex.money.ui.fragment.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.AbsListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.belrevex.common.context.GlobalContext;
import cn.belrevex.common.utils.SystemUtils;
import cn.belrevex.money.AppTestCase;
import cn.belrevex.money.R;
import cn.belrevex.money.entity.MoreBean;
import cn.belrevex.money.ui.fragment.basic.WebIntroductionsFragment;
import cn.belrevex.money.ui.fragment.game.WebGameFragment;
import cn.belrevex.money.ui.fragment.home.MoreFragment;
import stubserver.State;

/** Jobs 50-58 of the More tab and its Help menu, and the unlaunched WebGameFragment. */
public class HelpJobsTest extends AppTestCase {

    @Test
    public void helpMenuListsItsItems() throws Exception {
        Activity help = help();
        AbsListView list = list(help);
        // The Help menu has six rows. Row 2 shows the installed version name prefixed with "v",
        // and row 5 is the cache row whose size text is used below.
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("关于我们", text(row(list, 0), R.id.txtTitle));
        assertEquals("v" + SystemUtils.getVersionName(help), text(row(list, 2), R.id.tv_msg));
        assertEquals("清除缓存", text(row(list, 5), R.id.txtTitle));
    }

    @Test
    public void aboutUsAndFaqOpenTheirPages() throws Exception {
        Activity help = help();
        tapType(list(help), 8);
        Activity about = next(help);
        assertEquals(server.getBaseUrl() + "page/about_url.html", loaded(about));
        assertEquals("关于我们", text(about, R.id.txtTitle));
        // Fetching the loaded address proves the server serves a page with that title, not just
        // that the address string was built.
        assertTrue(fetch(loaded(about)).contains("<title>关于我们</title>"));
        tapType(list(help), 9);
        assertEquals(server.getBaseUrl() + "page/help_url.html", loaded(next(help)));
    }

    @Test
    public void manualUpdateCheckFindsNone() throws Exception {
        Activity help = help();
        tapType(list(help), 19);
        assertEquals("当前已是最新版本", toast());
    }

    @Test
    public void clearingTheImageCacheEmptiesIt() throws Exception {
        final File dir = new File(GlobalContext.getInstance().getImagePath());
        // A 40 × 1024 = 40960-byte file makes the cache row read "40 Kb". waitFor polls until the
        // row text matches, both before and after clearing.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "cached.png"))) {
            out.write(new byte[40 * 1024]);
        }
        Activity help = help();
        final AbsListView list = list(help);
        waitFor(() -> "40 Kb".equals(text(row(list, 5), R.id.tv_msg)));
        tapType(list, 20);
        waitFor(() -> "0 Kb".equals(text(row(list, 5), R.id.tv_msg)));
        // After clearing, the image directory holds no files at all, not just a smaller total.
        assertEquals(0, dir.list().length);
    }

    @Test
    public void feedbackIsSentAndAnswered() throws Exception {
        // An uncertified member with no money is enough to send feedback.
        State.User user = member(false, 0);
        logIn(user);
        Activity help = help();
        tapType(list(help), 16);
        Activity feedback = next(help);
        type(feedback, R.id.et_userfeedback, "金价走势图希望能看得更清楚一些");
        click(feedback, R.id.btn_function);
        NotificationManager nm = (NotificationManager) feedback.getSystemService(Context.NOTIFICATION_SERVICE);
        // Sending shows exactly one notification titled with the success text, plus a thank-you
        // dialog. The server stores the typed text as the first feedback entry.
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("反馈成功", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("感谢您的反馈，我们会尽快处理！", dialogText());
        assertEquals("金价走势图希望能看得更清楚一些", user.feedback.get(0).getString("content"));
        // One second later the notification has been removed. Confirming the dialog then finishes
        // the feedback screen.
        later(1000);
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
        confirm();
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void shortFeedbackIsStopped() throws Exception {
        State.User user = member(false, 0);
        logIn(user);
        Activity help = help();
        tapType(list(help), 16);
        Activity feedback = next(help);
        // Both the empty text and a ten-character text get the minimum-length toast. The toast
        // record is reset each round, so each check reads that attempt's toast.
        for (String text : new String[]{"", "一二三四五六七八九十"}) {
            ShadowToast.reset();
            type(feedback, R.id.et_userfeedback, text);
            click(feedback, R.id.btn_function);
            assertEquals("描述不能少于10个字！", toast());
        }
        // No feedback reached the server for either attempt.
        assertTrue(user.feedback.isEmpty());
    }

    @Test
    public void shareSendsTheAppToAFriend() throws Exception {
        Activity help = help();
        tapType(list(help), 25);
        Activity share = next(help);
        // Share starts a chooser wrapping an ACTION_SEND intent whose text includes the app name,
        // and the share screen finishes itself.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(share.getString(R.string.app_name)));
        assertTrue(share.isFinishing());
    }

    @Test
    public void hotlineDialsTheNumber() throws Exception {
        Activity main = moreTab();
        // The SIM country is set before the hotline screen opens.
        shadowOf(main.getSystemService(TelephonyManager.class)).setSimCountryIso("cn");
        tapType(grid(), 21);
        Activity hotline = next(main);
        AbsListView list = list(hotline);
        assertEquals("电话客服", text(row(list, 0), R.id.tv_text));
        TextView number = (TextView) row(list, 0).findViewById(R.id.tv_value);
        assertEquals("0000-00000000", number.getText().toString());
        // The number text carries a URLSpan. Clicking it starts an ACTION_VIEW intent with a tel:
        // address.
        URLSpan[] links = ((Spanned) number.getText()).getSpans(0, number.length(), URLSpan.class);
        links[0].onClick(number);
        Intent dial = shadowOf(hotline).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel", dial.getData().getScheme());
    }

    @Test
    public void luckyMoneyTileShowsItsNotice() throws Exception {
        Activity main = moreTab();
        tapType(grid(), 34);
        assertEquals("维护中，敬请关注官方网站！", dialogText());
        // This tile only shows the maintenance dialog and starts no screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void explanationAndAgreementPagesOpenTheirSettings() throws Exception {
        Activity host = main();
        // For every key, launchForSetting loads server base + "page/" + key + ".html". That page
        // must be served with a title element.
        String[] keys = {"register_agreement_url", "buy_agreement_url", "recharge_url", "explain_url", "earnings_url",
                "qigou_shuoming_url", "huoqiinfo_url", "ruku_url", "huigou_url"};
        for (String key : keys) {
            WebIntroductionsFragment.launchForSetting(host, key, key);
            String url = loaded(next(host));
            assertEquals(server.getBaseUrl() + "page/" + key + ".html", url);
            assertTrue(url, fetch(url).contains("<title>"));
        }
    }

    @Test
    public void webGameLoadsItsPageAndSignsUp() throws Exception {
        State.User user = member(false, 0);
        logIn(user);
        Activity host = main();
        // The game screen is launched with null as its second argument. Signing up switches the
        // button from 报名 to 查看排名, shows a success toast and marks the server user signed up.
        WebGameFragment.launch(host, null);
        Activity game = next(host);
        assertEquals("http://app.example/index.php/Weixin/Huodong/appindex.html", loaded(game));
        TextView button = (TextView) game.findViewById(R.id.btn_duihuan);
        assertEquals("报名", button.getText().toString());
        click(button);
        assertEquals("报名成功！", toast());
        assertTrue(user.signedUp);
        assertEquals("查看排名", button.getText().toString());
    }

    // ---- helpers ----

    /** The main screen on its More tab. */
    private static Activity moreTab() {
        Activity main = main();
        click(main, R.id.rb_more);
        return main;
    }

    private static AbsListView grid() {
        return (AbsListView) MoreFragment.getInstance().getView().findViewById(R.id.gridview);
    }

    /** The Help menu, opened from the More tab. */
    private static Activity help() throws Exception {
        Activity main = moreTab();
        // The Help menu is itself a tile of the More grid, found by type like the menu rows.
        tapType(grid(), 36);
        return next(main);
    }

    private static void tapType(AbsListView list, int type) {
        // Scans every adapter item for a MoreBean with the given type and clicks that row, using
        // its position as the id. It then idles the list's context so the screen the click starts
        // is ready. No matching row fails with an AssertionError naming the type.
        for (int p = 0; p < list.getAdapter().getCount(); p++) {
            Object item = list.getAdapter().getItem(p);
            if (item instanceof MoreBean && ((MoreBean) item).getType() == type) {
                list.performItemClick(row(list, p), p, p);
                idle(list.getContext());
                return;
            }
        }
        throw new AssertionError("no row of type " + type);
    }

    private static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Any status other than 200 fails the test before the body is read.
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The "\A" delimiter matches only at the start of input, so next() returns the whole
            // body as one string.
            return s.useDelimiter("\\A").next();
        }
    }
}
