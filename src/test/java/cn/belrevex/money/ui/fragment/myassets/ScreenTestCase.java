package cn.belrevex.money.ui.fragment.myassets;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.time.Clock;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;

import cn.belrevex.money.AppTestCase;
import cn.belrevex.money.R;
import cn.belrevex.money.ui.activity.basic.MainActivity;
import stubserver.State;

/** What the My Assets, records and physical gold tests share: a fixed server day, an investor, the My Assets tab, texts. */
public abstract class ScreenTestCase extends AppTestCase {

    private static final AtomicInteger IDS = new AtomicInteger(700000);

    private Clock clock;

    /** A fixed server day, so the server's own daily settlement never runs during a test. */
    @Before
    public void fixServerClock() {
        clock = server.getState().clock;
        server.getState().clock = Clock.fixed(Instant.parse("2024-05-08T02:00:00Z"), ZoneId.systemDefault());
    }

    @After
    public void restoreServerClock() {
        server.getState().clock = clock;
    }

    /** The My Assets tab of the main shell, opened by its bottom button. */
    protected static View assetsTab(MainActivity main) {
        click(main, R.id.rb_my_assets);
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof cn.belrevex.money.ui.fragment.home.MyAssetsFragment) {
                return tab.getView();
            }
        }
        throw new AssertionError("no My Assets tab");
    }

    /** All visible texts of a screen, joined by "|". */
    protected static String screen(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The visible texts of a view, such as a list row, joined by "|". */
    protected static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        collect(view, texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    protected static LocalDate today() {
        return LocalDate.now(server.getState().clock);
    }

    /** Stores a record in a server user's list as the server stamps its own (id, day, date); now unless "day" is given. */
    protected static JSONObject record(List<JSONObject> list, Object... kv) {
        JSONObject record = new JSONObject(true);
        record.put("id", IDS.incrementAndGet());
        record.put("day", LocalDateTime.now(server.getState().clock).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        for (int i = 0; i < kv.length; i += 2) {
            record.put((String) kv[i], kv[i + 1]);
        }
        record.put("date", record.getString("day").substring(0, 10).replace("-", ""));
        list.add(record);
        return record;
    }

    /**
     * A logged-in investor: 1000 yuan, 10 g gold and 100 g silver in 金钱袋, one open 5 g gold
     * 金宝箱 position and one matured, and yesterday's interest paid by the server.
     */
    protected static State.User investor() {
        State.User user = member(true, 1000);
        State state = server.getState();
        user.grams[1] = 10;
        user.cost[1] = 3800;
        user.grams[2] = 100;
        user.cost[2] = 500;
        record(user.positions, "pid", 1, "name", "金宝箱30天", "mtype", 1, "weight", 2.0, "cost", 760.0,
                "price", 380.0, "rate", 4.8, "lixi", 3.0, "status", 1, "end", today().minusDays(3).toString());
        record(user.positions, "pid", 2, "name", "金宝箱90天", "mtype", 1, "weight", 5.0, "cost", 1900.0,
                "price", 380.0, "rate", 5.6, "lixi", 0.0, "status", 0, "end", today().plusDays(60).toString());
        state.settleDay(today().minusDays(1));
        logIn(user);
        return user;
    }

    /** Money as the app's amount views show it: grouped, two decimals. */
    protected static String money(double value) {
        return String.format(Locale.ROOT, "%,.2f", value);
    }
}
