// Stand-in for android.support.v4.view.MenuItemCompat (support-v4): hands on to the framework MenuItem.
package android.support.v4.view;

import android.view.MenuItem;

public class MenuItemCompat {

    public interface OnActionExpandListener {
        boolean onMenuItemActionExpand(MenuItem item);

        boolean onMenuItemActionCollapse(MenuItem item);
    }

    public static MenuItem setOnActionExpandListener(MenuItem item, final OnActionExpandListener listener) {
        return item.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                return listener.onMenuItemActionExpand(menuItem);
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                return listener.onMenuItemActionCollapse(menuItem);
            }
        });
    }

    public static MenuItem setOnActionExpandListener(MenuItem item, final as listener) {
        return item.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                return listener.a(menuItem);
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                return listener.b(menuItem);
            }
        });
    }

    public static android.view.View getActionView(MenuItem item) {
        return item.getActionView();
    }
}
