// Stand-in for the ProGuard name `ax` of android.support.v4.view.MotionEventCompat (support-v4).
package android.support.v4.view;

import android.view.MotionEvent;

public class ax {
    public static int a(MotionEvent event) {
        return event.getActionMasked();
    }
}
