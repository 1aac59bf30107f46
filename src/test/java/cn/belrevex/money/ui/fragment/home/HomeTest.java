/*
 * Tests the Home dashboard against the server State: the price line, yield tiles, banners and the
 * member's money values drawn by a custom view. It also follows where a banner, the price-and-news
 * screen and the no-network bar lead. Member values are read by drawing the view onto a
 * Robolectric canvas and collecting its text events. The closed-market case pins the State clock
 * at noon, flips the market status and resumes the activity so Home loads again.
 */
package cn.belrevex.money.ui.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import cn.belrevex.money.AppTestCase;
import cn.belrevex.money.R;
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.config.MoreConfig;
import cn.belrevex.money.entity.MoreBean;
import cn.belrevex.money.ui.activity.basic.MainActivity;
import stubserver.State;

/** Jobs 24-27: the Home dashboard, a banner's page, prices and news, the no-network bar. */
public class HomeTest extends AppTestCase {

    /**
     * Looked up on every call because a new MainActivity can give the singleton fragment a new
     * view.
     */
    private static View home() {
        return HomeFragment.getInstance().getView();
    }

    /** The texts a custom view draws. */
    private static String drawn(View view) {
        // A 400 by 200 bitmap gives the view a surface, and the shadow canvas records each text
        // draw in order.
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            // Texts are joined with a bar so that separate draws can't run together into a false
            // match.
            texts.append(shadowOf(canvas).getDrawnTextEvent(i).text).append('|');
        }
        return texts.toString();
    }

    private static String money(double value) {
        // Locale.ROOT keeps a dot as the decimal separator whatever the default locale, so 3.5
        // becomes 3.50.
        return String.format(Locale.ROOT, "%.2f", value);
    }

    @Test
    public void homeShowsPricesYieldsBannersAndTheMembersMoney() throws Exception {
        // Starting logged out means the public content is checked before any member exists.
        AppContext.logout();
        State state = server.getState();
        main();
        assertEquals("黄金价格：" + money(state.price[1]) + "元/克，白银价格：" + money(state.price[2]) + "元/克",
                text(home(), R.id.tv_price_news));
        String rate = state.seed.getJSONObject("huoqi").getString("rate");
        assertEquals(rate + "%", text(home().findViewById(R.id.include_hot1), R.id.tv_year_income));
        Spanned shown = (Spanned) ((TextView) home().findViewById(R.id.include_hot1).findViewById(R.id.tv_year_income)).getText();
        // The text appearance span has to end at the decimal point, so for a rate of 3.50 it ends
        // at index 1.
        assertEquals(rate.indexOf('.'), shown.getSpanEnd(shown.getSpans(0, shown.length(), TextAppearanceSpan.class)[0]));
        assertEquals("6.20%", text(home().findViewById(R.id.include_hot2), R.id.tv_year_income));
        // Two banners give two pager pages and two indicator dots.
        assertEquals(2, ((ViewPager) home().findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals(2, ((ViewGroup) home().findViewById(R.id.ll_viewGroup)).getChildCount());

        State.User user = member(true, 500);
        // Two interest records of 12.34 each, dated one and two days before today on the State
        // clock.
        for (int daysAgo = 1; daysAgo <= 2; daysAgo++) {
            JSONObject interest = new JSONObject();
            interest.put("lixi", 12.34);
            // BASIC_ISO_DATE formats the date as yyyyMMdd.
            interest.put("date", LocalDate.now(state.clock).minusDays(daysAgo).format(DateTimeFormatter.BASIC_ISO_DATE));
            user.interest.add(interest);
        }
        logIn(user);
        // A new MainActivity is built after logIn so Home loads as the member.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        final View values = home().findViewById(R.id.twoButton);
        waitFor(() -> drawn(values).contains("500.00"));
        // 12.34 appears but the sum 24.68 does not, so Home shows a single record's interest
        // rather than the total of both.
        assertTrue(drawn(values).contains("12.34") && !drawn(values).contains("24.68"));
        // Before the market status changes, the trade-time hint is hidden.
        assertEquals(View.GONE, home().findViewById(R.id.tv_tradetime_point).getVisibility());

        ZoneId zone = ZoneId.systemDefault();
        synchronized (state) {
            // The State clock is pinned to 12:00 today, before the 13:30 opening the hint names;
            // the write holds the state lock like the restore below.
            state.clock = Clock.fixed(LocalDate.now(zone).atTime(12, 0).atZone(zone).toInstant(), zone);
        }
        try {
            server.setMarketStatus(1);
            // Pausing and resuming makes Home load again under the new status.
            controller.pause().resume();
            // Status 1 replaces the member values with ---.
            waitFor(() -> drawn(values).contains("---"));
            assertEquals("系统收市，13:30开盘。", text(home(), R.id.tv_tradetime_point));
            server.setMarketStatus(0);
            controller.pause().resume();
            waitFor(() -> drawn(values).contains("500.00"));
            // Status 0 at noon still shows a hint, with different wording from status 1, and the
            // values come back.
            assertEquals("系统休市，13:30开盘。", text(home(), R.id.tv_tradetime_point));
        } finally {
            synchronized (state) {
                // The system clock is restored in finally so later tests don't run at a fixed
                // noon.
                state.clock = Clock.systemDefaultZone();
            }
        }
    }

    @Test
    public void bannerOpensItsWebPage() throws Exception {
        MainActivity main = main();
        ViewPager banner = (ViewPager) home().findViewById(R.id.viewPager);
        // The current page decides which URL opens: page index 0 opens banner1.html.
        int shown = banner.getCurrentItem();
        // A down and an up at the same point, 50 ms apart, make a tap for the pager.
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 20, 20, 0));
        Activity page = next(main);
        assertEquals("金当家", text(page, R.id.txtTitle));
        assertEquals(server.getBaseUrl() + "page/banner" + (shown + 1) + ".html", loaded(page));
    }

    @Test
    public void pricesChartsAndNewsLeadToAnArticle() throws Exception {
        MainActivity main = main();
        // Index 3 is the More tab, which holds the price-and-news entry.
        main.setCurrentItem(3);
        settle();
        int position = 0;
        // The entry is found by its type, so the test doesn't depend on the order of the More
        // items.
        while (((MoreBean) MoreFragment.getInstance().getAdapterItems().get(position)).getType() != MoreConfig.TYPE_PRICE_NEWS) {
            position++;
        }
        // The click handler is called directly with null views, so it may use only the position.
        MoreFragment.getInstance().onItemClick(null, null, position, 0);
        Activity prices = next(main);
        ViewPager pages = (ViewPager) prices.findViewById(R.id.child_vp);
        State state = server.getState();
        // Page 0 shows the price at index 1 and page 1 the price at index 2, both to two decimals.
        assertEquals(money(state.price[1]), text(pages.getChildAt(0), R.id.tv_cost));
        assertEquals(money(state.price[2]), text(pages.getChildAt(1), R.id.tv_cost));
        // The silver button moves the pager to page 1.
        click(prices, R.id.rb_silver);
        assertEquals(1, pages.getCurrentItem());

        ListView news = (ListView) prices.findViewById(R.id.lv_head_news);
        assertEquals(2, news.getAdapter().getCount());
        assertEquals(2, ((ListView) prices.findViewById(R.id.lv_plot)).getAdapter().getCount());
        // Tapping the first news item opens its article, with the headline as the title.
        news.performItemClick(null, 0, 0);
        Activity article = next(prices);
        assertEquals("金价小幅上涨，市场观望情绪浓厚", text(article, R.id.txtTitle));
        assertEquals(server.getBaseUrl() + "page/news1.html", loaded(article));
    }

    @Test
    public void noNetworkBarLeadsToTheSettings() throws Exception {
        MainActivity main = main();
        View bar = home().findViewById(R.id.lay_alter);
        assertEquals(View.GONE, bar.getVisibility());

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connected network is kept so it can be restored at the end.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        // The connectivity broadcast prompts Home to read the new network state, and settle lets
        // the main looper deliver it.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        assertEquals(View.VISIBLE, bar.getVisibility());

        click(bar);
        // The bar leads to the wireless settings screen.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        // Restoring the saved network and broadcasting again must hide the bar.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        assertEquals(View.GONE, bar.getVisibility());
    }
}
