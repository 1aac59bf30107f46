package cn.belrevex.money;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.belrevex.money.ui.activity.basic.MainActivity;
import cn.belrevex.money.ui.activity.basic.WelcomeActivity;
import cn.belrevex.money.ui.fragment.home.HomeFragment;

/**
 * The start (README): the replacement server, the launcher's first-run guide, then the main screen with
 * Home loaded from the server. Saves a PNG of each screen under target/screens/ and prints its texts.
 * Not a test: the normal run skips it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        System.out.println("Server: " + server.getBaseUrl());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ViewPager guide = (ViewPager) welcome.findViewById(R.id.viewPager);
        for (int page = 0; page < guide.getAdapter().getCount(); page++) {
            guide.setCurrentItem(page, false);
            later(1000);
            show(welcome, "guide" + (page + 1));
        }
        // Robolectric's native graphics sets up its JNI tables on the first file decoded: do that here,
        // not on the image loader's threads at once (that aborts the JVM).
        BitmapFactory.decodeFile("target/screens/guide1.png");
        welcome.findViewById(R.id.img_go).performClick();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(welcome).getNextStartedActivity()).setup().get();
        later(1000);
        // The banners come from the server's image URLs on the image loader's own threads.
        ViewPager banners = (ViewPager) HomeFragment.getInstance().getView().findViewById(R.id.viewPager);
        for (int i = 0; i < 100 && !(((ImageView) banners.getChildAt(0)).getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(50);
            settle();
        }
        show(main, "home");
        for (int tab : new int[] {1, 3}) {
            main.setCurrentItem(tab);
            later(1000);
            show(main, tab == 1 ? "invest" : "more");
        }
    }

    private static void show(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ") -> " + file);
        printTexts(decor);
    }

    private static void printTexts(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
