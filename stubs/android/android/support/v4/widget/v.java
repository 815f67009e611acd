// Stand-in for the ProGuard name `v` of android.support.v4.widget.DrawerLayout.DrawerListener (support-v4):
// a(View,float)=onDrawerSlide, a(View)=onDrawerOpened, b(View)=onDrawerClosed, a(int)=onDrawerStateChanged.
package android.support.v4.widget;

import android.view.View;

public interface v {
    void a(View drawerView, float slideOffset);

    void a(View drawerView);

    void b(View drawerView);

    void a(int newState);
}
