package cn.belrevex.money.ui.fragment.amount;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import cn.belrevex.money.AppTestCase;
import cn.belrevex.money.R;
import cn.belrevex.money.ui.activity.basic.MainActivity;

/** Drives the cash, Home and market screens: the main shell, the screens it starts, their fields. */
public abstract class CashTestCase extends AppTestCase {

    /** The main shell as start-up shows it, Home loaded. */
    protected static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        later(600);
        return main;
    }

    /** Creates and shows the screen that from started last. */
    @SuppressWarnings("unchecked")
    protected static <A extends Activity> A next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        Class<A> cls = (Class<A>) Class.forName(intent.getComponent().getClassName());
        A activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Types the text and taps the button (as the code's listener sees it, enabled or not). */
    protected static void submit(Activity a, int field, String text, int button) {
        ((TextView) a.findViewById(field)).setText(text);
        click(a.findViewById(button));
    }

    protected static void click(View view) {
        view.performClick();
        settle();
    }

    /** The web page a browser screen has loaded. */
    protected static String loaded(Activity browser) {
        WebView web = (WebView) ((ViewGroup) browser.findViewById(R.id.common_web_browser_layout)).getChildAt(0);
        return shadowOf(web).getLastLoadedUrl();
    }

    /** The message of the confirm dialog that is showing. */
    protected static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString();
    }
}
