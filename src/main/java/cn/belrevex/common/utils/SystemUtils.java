/*
 * Static helpers over Android system services: sorting the active network into none, wifi or
 * mobile; reading the app's version code and name with fallbacks; hiding the soft keyboard;
 * opening wireless settings; and keeping a view above the keyboard with a global-layout listener.
 * The class keeps no state of its own. getNetworkType takes its context from GlobalContext, and
 * the other methods use the context or views passed in.
 */
package cn.belrevex.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import cn.belrevex.common.context.GlobalContext;

public class SystemUtils {

    public enum NetWorkType {
        none, wifi, mobile
    }

    @SuppressWarnings("deprecation")
    public static NetWorkType getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) GlobalContext.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service is treated like having no active network, so the result is none and
        // not a NullPointerException.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetWorkType.none;
        }
        // Any connected type other than wifi, ethernet included, is reported as mobile.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetWorkType.wifi : NetWorkType.mobile;
    }

    /** 0 when it cannot be read. */
    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /** "" when it cannot be read. */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName can be absent, so null becomes the same empty string that a failure
            // returns.
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Opens the system's network settings. */
    public static void networkSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        // Starting an activity from a context that is not an Activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * While the soft keyboard covers part of the window, scrolls root so that scrollToView sits
     * just above the keyboard; scrolls back when the keyboard goes.
     */
    public static void controlKeyboardLayout(final View root, final View scrollToView) {
        // The listener stays registered and fires on every layout pass of root, so each call adds
        // another listener.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                // covered is the part of the window below the visible frame; for example, a root
                // view 1920 high with visible bottom 1100 gives 820, a keyboard.
                int covered = root.getRootView().getHeight() - visible.bottom;
                // Less than this is a status or navigation bar, not a keyboard.
                if (covered > 100) {
                    int[] location = new int[2];
                    scrollToView.getLocationInWindow(location);
                    // For example, a view with its top at 1000 in the window, height 200 and
                    // visible bottom 1100 gives 100, so root scrolls up 100. The location already
                    // includes the scroll, so later layouts add only any overlap that remains.
                    int below = location[1] + scrollToView.getHeight() - visible.bottom;
                    if (below > 0) {
                        root.scrollBy(0, below);
                    }
                } else if (root.getScrollY() != 0) {
                    root.scrollTo(0, 0);
                }
            }
        });
    }
}
