// Stand-in for the ProGuard name `dd` of android.support.v4.app.NotificationManagerCompat (support-v4):
// a(Context) = from, a() = cancelAll.
package android.support.v4.app;

import android.content.Context;

public class dd extends NotificationManagerCompat {
    dd(Context context) {
        super(context);
    }

    public static dd a(Context context) {
        return new dd(context);
    }

    public void a() {
        cancelAll();
    }
}
