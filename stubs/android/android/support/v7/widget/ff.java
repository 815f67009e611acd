// Stand-in for the ProGuard name `ff` of android.support.v7.widget.Toolbar.OnMenuItemClickListener (appcompat-v7):
// a(MenuItem) = onMenuItemClick.
package android.support.v7.widget;

import android.view.MenuItem;

public interface ff {
    boolean a(MenuItem item);
}
