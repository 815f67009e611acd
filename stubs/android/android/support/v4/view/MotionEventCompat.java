// Stand-in for android.support.v4.view.MotionEventCompat (support-v4).
package android.support.v4.view;

import android.view.MotionEvent;

public class MotionEventCompat {
    public static int getActionMasked(MotionEvent event) {
        return event.getActionMasked();
    }
}
