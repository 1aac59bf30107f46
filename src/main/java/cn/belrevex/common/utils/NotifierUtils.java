/*
 * Wraps the system NotificationManager and one NotificationCompat.Builder per instance. Callers
 * configure the builder from getBuilder, build a Notification and pass it to notify, then cancel
 * by the same id, at once or after a delay.
 */
package cn.belrevex.common.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import cn.belrevex.common.context.GlobalContext;

public class NotifierUtils {
    Context context;
    NotificationManager notificationManager;
    NotificationCompat.Builder builder;
    /**
     * Vibration pattern in the form setVibrate takes: wait 0 ms, vibrate 150, pause 100, vibrate
     * 250.
     */
    public final static long[] VIBRATE = new long[]{0, 150, 100, 250};

    public NotifierUtils(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.builder = new NotificationCompat.Builder(context);
    }

    public NotificationCompat.Builder getBuilder() {
        return builder;
    }

    public void notify(int notificationId, Notification notification) {
        notificationManager.notify(notificationId, notification);
    }

    public void cancelNotification(int notificationID) {
        notificationManager.cancel(notificationID);
    }

    public void cancelNotificationDelayed(final int id, long millis) {
        // The cancel runs on the global context's handler after millis milliseconds, and the
        // Runnable keeps this instance reachable until then.
        GlobalContext.getInstance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                cancelNotification(id);
            }
        }, millis);
    }

    public void cancelAllNotification() {
        notificationManager.cancelAll();
    }
}
