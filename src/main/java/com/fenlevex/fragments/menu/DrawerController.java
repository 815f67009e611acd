/*
 * Connects the left drawer of a DrawerLayout to the drag callbacks from GestureMenuOverlay. The
 * DrawerLayout and the menuOpen fallback are static, so isMenuOpen and setDrawerOpen work without
 * an instance but act on the layout passed to the most recent constructor. As an OverlayListener
 * it receives onStart, onMove and onRelease. onMove clamps a candidate menu position and onRelease
 * logs the released distance relative to the menu view's shorter side. setViews must run before
 * any drag reaches onMove or onRelease, because both read menuView.
 */
package com.fenlevex.fragments.menu;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.fenlevex.MainActivity;
import com.fenlevex.common.utils.HotelApplication;

public class DrawerController implements OverlayListener {



    private View menuView;
    private View contentView;
    private static DrawerLayout drawerLayout;
    private int edgeOffset;
    private int menuWidth;
    private boolean busy;
    private View overlayView;
    private Context context;

    private static boolean menuOpen;

    public DrawerController(Context context, DrawerLayout drawerLayout){
        this.context = context;
        DrawerController.drawerLayout = drawerLayout;
    }

    public static boolean isMenuOpen() {
        // With no DrawerLayout yet, the static menuOpen flag answers instead, and setViews resets
        // that flag to false.
        return drawerLayout != null ? drawerLayout.g(Gravity.LEFT) : menuOpen;
    }

    /**
     * Needs a constructed controller, since drawerLayout is dereferenced without a null check, and
     * a non-null MainActivity.lastTag. Nothing happens while lastTag is UPDATE_HOTEL; otherwise
     * false goes to f and true goes to e.
     */
    public static void setDrawerOpen(boolean b) {
        if (!MainActivity.lastTag.equals("UPDATE_HOTEL")) {
            if (!b) {
                drawerLayout.f(Gravity.LEFT);
            } else {
                drawerLayout.e(Gravity.LEFT);
            }
        }
    }

    public boolean isBusy(){
        synchronized (this){
            return busy;
        }
    }

    public void toggleDrawer(boolean b){
        setDrawerOpen(b);
        if (isBusy())
            return;
    }
    public void setViews(View menu, View content){

        computeMenuWidth();
        menuOpen = false;

        contentView = content;
        menuView = menu;
        overlayView = null;

    }

    public int computeMenuWidth() {
        // Stores and returns 260 times the screen density, truncated to an int; density 2.5 gives
        // 650.
        return menuWidth = (int) (HotelApplication.getInstance().getScreenDensity() * 260);
    }

    @Override
    public void onStart(GestureMenuOverlay overlay) {
    }

    @Override
  public void onMove(GestureMenuOverlay menuView, float dr) {
        if (!isBusy()) {
            int left = this.menuView.getLeft();
            int w = this.menuView.getMeasuredWidth();
            int h = this.menuView.getMeasuredHeight();

            int dxr = (int) (left + dr);

            // Clamped into the range 0 to w minus edgeOffset. With left 100 and dr -150 the result
            // is 0; with w 300, edgeOffset 0, left 250 and dr 80 it is 300.
            dxr = dxr < 0 ? 0 : dxr;
            if (dxr > w - edgeOffset) {
                dxr = w - edgeOffset;
            }
            float mop = w - edgeOffset;
        }
  }

  @Override
  public void onRelease(GestureMenuOverlay overlay, float showMenu) {
        if (!isBusy()) {
          int left = menuView.getLeft();
          int w = menuView.getMeasuredWidth();
          int h = menuView.getMeasuredHeight();
          // side is the shorter measured edge, so with w 300 and h 800 a release of 150 px logs
          // 0.5.
          int side = w >= h ? h : w;
          Log.d("HF", "showMenu" + " = " + showMenu / side + " x=" + left + " w=" + side);
        }

  }
}
