/*
 * Drives the launch screen through Robolectric in two runs. In a fresh state, the three-page guide
 * must be paged to its end and its go button tapped. After AppContext.firstOpen() has been called,
 * only a timed splash runs. Both runs check that the launch screen finishes and hands over to the
 * main screen. The first run also checks that the main screen shows prices and a rate taken from
 * the stub server's state.
 */
package cn.belrevex.money.ui.activity.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.belrevex.money.AppTestCase;
import cn.belrevex.money.R;
import cn.belrevex.money.base.AppContext;

/** Opening the app: the first-run guide and, on later runs, the splash, both ending on the main screen. */
public class WelcomeActivityTest extends AppTestCase {

    @Test
    public void firstRunGuideEndsOnHomeWithTheServersPrices() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ViewPager guide = (ViewPager) welcome.findViewById(R.id.viewPager);
        View go = welcome.findViewById(R.id.img_go);
        assertEquals(3, guide.getAdapter().getCount());
        assertEquals(View.GONE, go.getVisibility());

        // The go button stays hidden until the last of the three pages, index 2, is current.
        guide.setCurrentItem(2);
        assertEquals(View.VISIBLE, go.getVisibility());
        go.performClick();
        assertTrue(AppContext.isFirstOpen());
        assertTrue(welcome.isFinishing());

        MainActivity main = next(welcome);
        double[] price = server.getState().price;
        // Entries 1 and 2 of the server's price array are formatted to two decimals, so a price of
        // 385.5 shows as 385.50.
        assertEquals(String.format("黄金价格：%.2f元/克，白银价格：%.2f元/克", price[1], price[2]),
                text(main, R.id.tv_price_news));
        assertEquals(server.getState().seed.getJSONObject("huoqi").getString("rate") + "%",
                text(main.findViewById(R.id.include_hot1), R.id.tv_year_income));
    }

    @Test
    public void laterRunShowsTheSplashForThreeSeconds() {
        // Calling this before the build makes the launch screen skip the guide, so the go button
        // is never inflated.
        AppContext.firstOpen();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertNull(welcome.findViewById(R.id.img_go));
        // Advancing 2900 ms and then 200 more brackets the hand-over between 2.9 and 3.1 seconds
        // after start.
        later(2900);
        assertNull(shadowOf(welcome).getNextStartedActivity());
        later(200);
        assertEquals(MainActivity.class.getName(), started(welcome));
        assertTrue(welcome.isFinishing());
    }
}
