// Stand-in for android.support.v4.app.NotificationManagerCompat (support-v4): hands on to NotificationManager.
package android.support.v4.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public class NotificationManagerCompat {
    final NotificationManager mManager;

    NotificationManagerCompat(Context context) {
        mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static NotificationManagerCompat from(Context context) {
        return new NotificationManagerCompat(context);
    }

    public void notify(int id, Notification notification) {
        mManager.notify(id, notification);
    }

    public void notify(String tag, int id, Notification notification) {
        mManager.notify(tag, id, notification);
    }

    public void cancel(int id) {
        mManager.cancel(id);
    }

    public void cancelAll() {
        mManager.cancelAll();
    }
}
