package cn.belrevex.common.utils;

import android.content.Context;
import android.widget.Toast;

import cn.belrevex.common.context.GlobalContext;

public class ToastUtil {
    private static Toast mToast;

    /**
     * 使用多次的同一个Toast
     */
    public static void showMessage(String msg) {
        showMessage(GlobalContext.getInstance(), msg);
    }

    public static void showMessage(Context context, String msg) {
        showMessage(context, msg, false);
    }

    public static void showMessage(Context context, String msg, boolean isLengthShort) {
        showMessage(context, msg, isLengthShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
    }

    /**
     * Empty messages are ignored. One Toast is reused, so a later message replaces the current
     * text instead of stacking. Only the first call's duration takes effect, and the Toast holds
     * the application context.
     */
    public static void showMessage(Context context, String msg, int duration) {
        if (!StringUtils.isEmpty(msg)) {
            if (mToast != null) {
                mToast.setText(msg);
            } else {
                mToast = Toast.makeText(context.getApplicationContext(), msg, duration);
            }
            mToast.show();
        }
    }

}
