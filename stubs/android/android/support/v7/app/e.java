// Stand-in for the ProGuard name `e` of android.support.v7.app.ActionBarDrawerToggle (appcompat-v7): a drawer
// listener that opens/closes the start drawer when the home (navigation) item is selected; a(MenuItem) =
// onOptionsItemSelected.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.v;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

/**
 * Draws no drawer indicator: the content description ids go unused and all four drawer callbacks
 * are empty, unlike appcompat, which animates its icon through them.
 */
public class e implements v {
    private final Activity mActivity;
    private final DrawerLayout mDrawerLayout;
    private boolean mDrawerIndicatorEnabled = true;

    public e(Activity activity, DrawerLayout drawerLayout, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        mActivity = activity;
        mDrawerLayout = drawerLayout;
    }

    public void setDrawerIndicatorEnabled(boolean enable) {
        mDrawerIndicatorEnabled = enable;
    }

    public boolean a(MenuItem item) {
        if (item != null && item.getItemId() == android.R.id.home && mDrawerIndicatorEnabled) {
            if (mDrawerLayout.getDrawerLockMode(Gravity.START) != DrawerLayout.LOCK_MODE_LOCKED_CLOSED
                    || mDrawerLayout.isDrawerOpen(Gravity.START)) {
                if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    mDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    mDrawerLayout.openDrawer(Gravity.START);
                }
            }
            return true;
        }
        return false;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return a(item);
    }

    @Override
    public void a(View drawerView, float slideOffset) {
    }

    @Override
    public void a(View drawerView) {
    }

    @Override
    public void b(View drawerView) {
    }

    @Override
    public void a(int newState) {
    }
}
