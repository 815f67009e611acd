// Stand-in for the ProGuard name `as` of MenuItemCompat.OnActionExpandListener (support-v4):
// a = onMenuItemActionExpand, b = onMenuItemActionCollapse.
package android.support.v4.view;

import android.view.MenuItem;

public interface as {
    boolean a(MenuItem item);

    boolean b(MenuItem item);
}
