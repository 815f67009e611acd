// Stand-in for the ProGuard name `by` of android.support.v4.app.NotificationCompat.Builder (support-v4), handing on
// to android.app.Notification.Builder: a(int)=setSmallIcon, a(CharSequence)=setContentTitle, b(CharSequence)=
// setContentText, c(int)=setPriority, a(PendingIntent)=setContentIntent, b(PendingIntent)=setDeleteIntent,
// b(boolean)=setAutoCancel, a(long[])=setVibrate, a(int,int,int)=setLights, a()=build.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

@SuppressWarnings("deprecation")
public class by {
    private final Notification.Builder mBuilder;

    public by(Context context) {
        mBuilder = new Notification.Builder(context);
    }

    public by a(int icon) {
        mBuilder.setSmallIcon(icon);
        return this;
    }

    public by a(CharSequence title) {
        mBuilder.setContentTitle(title);
        return this;
    }

    public by b(CharSequence text) {
        mBuilder.setContentText(text);
        return this;
    }

    public by c(int priority) {
        mBuilder.setPriority(priority);
        return this;
    }

    public by a(PendingIntent intent) {
        mBuilder.setContentIntent(intent);
        return this;
    }

    public by b(PendingIntent intent) {
        mBuilder.setDeleteIntent(intent);
        return this;
    }

    public by b(boolean autoCancel) {
        mBuilder.setAutoCancel(autoCancel);
        return this;
    }

    public by a(long[] pattern) {
        mBuilder.setVibrate(pattern);
        return this;
    }

    public by a(int argb, int onMs, int offMs) {
        mBuilder.setLights(argb, onMs, offMs);
        return this;
    }

    public Notification a() {
        return mBuilder.build();
    }
}
