// Stand-in for the ProGuard name `an` of android.support.v4.view.MenuItemCompat (support-v4).
package android.support.v4.view;

import android.view.MenuItem;

public class an {
    public static MenuItem a(MenuItem item, as listener) {
        return MenuItemCompat.setOnActionExpandListener(item, listener);
    }
}
