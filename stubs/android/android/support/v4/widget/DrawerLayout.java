// Stand-in for android.support.v4.widget.DrawerLayout (support-v4): a FrameLayout whose children with a left/right
// layout_gravity are drawers, shown when open and hidden when closed; tells its listener (`v`), honours lock modes,
// and a tap outside an open drawer closes it. ProGuard names: a(int)=getDrawerLockMode, b()=closeDrawers,
// e(int)=openDrawer, f(int)=closeDrawer, g(int)=isDrawerOpen.
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens and closes drawers at once by switching their visibility, with no slide animation, scrim,
 * edge swipe or drag, so STATE_DRAGGING is never reported; the support DrawerLayout is a ViewGroup
 * that slides its drawers in and out.
 */
public class DrawerLayout extends FrameLayout {
    public static final int LOCK_MODE_UNLOCKED = 0;
    public static final int LOCK_MODE_LOCKED_CLOSED = 1;
    public static final int LOCK_MODE_LOCKED_OPEN = 2;
    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;

    public abstract static class SimpleDrawerListener implements v {
        public void onDrawerSlide(View drawerView, float slideOffset) {
        }

        public void onDrawerOpened(View drawerView) {
        }

        public void onDrawerClosed(View drawerView) {
        }

        public void onDrawerStateChanged(int newState) {
        }

        @Override
        public void a(View drawerView, float slideOffset) {
            onDrawerSlide(drawerView, slideOffset);
        }

        @Override
        public void a(View drawerView) {
            onDrawerOpened(drawerView);
        }

        @Override
        public void b(View drawerView) {
            onDrawerClosed(drawerView);
        }

        @Override
        public void a(int newState) {
            onDrawerStateChanged(newState);
        }
    }

    private v mListener;
    private final List<View> mOpen = new ArrayList<View>();
    private int mLockModeLeft = LOCK_MODE_UNLOCKED;
    private int mLockModeRight = LOCK_MODE_UNLOCKED;

    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // ---- layout params ----
    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new w(getContext(), attrs);
    }

    @Override
    protected FrameLayout.LayoutParams generateDefaultLayoutParams() {
        return new w(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new w(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof w;
    }

    // ---- drawers ----
    int drawerGravity(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        int gravity = lp instanceof FrameLayout.LayoutParams ? ((FrameLayout.LayoutParams) lp).gravity : Gravity.NO_GRAVITY;
        if (gravity == -1) {
            return 0;
        }
        return Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    boolean isDrawerView(View child) {
        int g = drawerGravity(child);
        return g == Gravity.LEFT || g == Gravity.RIGHT;
    }

    View findDrawerWithGravity(int gravity) {
        int abs = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawerView(child) && drawerGravity(child) == abs) {
                return child;
            }
        }
        return null;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (isDrawerView(child) && !mOpen.contains(child)) {
            child.setVisibility(INVISIBLE);
        }
    }

    public void setDrawerListener(v listener) {
        mListener = listener;
    }

    private List<v> listeners() {
        List<v> all = new ArrayList<v>();
        if (mListener != null) {
            all.add(0, mListener);
        }
        return all;
    }

    public void openDrawer(View drawerView) {
        if (!isDrawerView(drawerView)) {
            throw new IllegalArgumentException("View " + drawerView + " is not a sliding drawer");
        }
        if (mOpen.contains(drawerView)) {
            return;
        }
        mOpen.add(drawerView);
        drawerView.setVisibility(VISIBLE);
        drawerView.bringToFront();
        requestLayout();
        // All four callbacks run synchronously inside openDrawer: settling, then slide offset 1,
        // then opened, then idle. The support DrawerLayout spreads them over the slide animation.
        for (v l : listeners()) {
            l.a(STATE_SETTLING);
            l.a(drawerView, 1f);
            l.a(drawerView);
            l.a(STATE_IDLE);
        }
    }

    public void openDrawer(int gravity) {
        View drawer = findDrawerWithGravity(gravity);
        if (drawer == null) {
            throw new IllegalArgumentException("No drawer view found with gravity " + gravity);
        }
        openDrawer(drawer);
    }

    public void closeDrawer(View drawerView) {
        if (!isDrawerView(drawerView)) {
            throw new IllegalArgumentException("View " + drawerView + " is not a sliding drawer");
        }
        if (!mOpen.remove(drawerView)) {
            return;
        }
        drawerView.setVisibility(INVISIBLE);
        for (v l : listeners()) {
            l.a(STATE_SETTLING);
            l.a(drawerView, 0f);
            l.b(drawerView);
            l.a(STATE_IDLE);
        }
    }

    public void closeDrawer(int gravity) {
        View drawer = findDrawerWithGravity(gravity);
        if (drawer == null) {
            throw new IllegalArgumentException("No drawer view found with gravity " + gravity);
        }
        closeDrawer(drawer);
    }

    public void closeDrawers() {
        for (View drawer : new ArrayList<View>(mOpen)) {
            closeDrawer(drawer);
        }
    }

    public boolean isDrawerOpen(View drawer) {
        return mOpen.contains(drawer);
    }

    public boolean isDrawerOpen(int gravity) {
        View drawer = findDrawerWithGravity(gravity);
        return drawer != null && isDrawerOpen(drawer);
    }

    public void setDrawerLockMode(int lockMode) {
        setDrawerLockMode(lockMode, Gravity.LEFT);
        setDrawerLockMode(lockMode, Gravity.RIGHT);
    }

    public void setDrawerLockMode(int lockMode, int edgeGravity) {
        int abs = Gravity.getAbsoluteGravity(edgeGravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (abs == Gravity.LEFT) {
            mLockModeLeft = lockMode;
        } else if (abs == Gravity.RIGHT) {
            mLockModeRight = lockMode;
        }
        View drawer = findDrawerWithGravity(abs);
        if (drawer != null) {
            if (lockMode == LOCK_MODE_LOCKED_OPEN) {
                openDrawer(drawer);
            } else if (lockMode == LOCK_MODE_LOCKED_CLOSED) {
                closeDrawer(drawer);
            }
        }
    }

    public void setDrawerLockMode(int lockMode, View drawerView) {
        setDrawerLockMode(lockMode, drawerGravity(drawerView));
    }

    public int getDrawerLockMode(int edgeGravity) {
        int abs = Gravity.getAbsoluteGravity(edgeGravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        // Any gravity other than right gives the left lock mode here. The support DrawerLayout
        // answers unlocked for a gravity that is neither edge.
        return abs == Gravity.RIGHT ? mLockModeRight : mLockModeLeft;
    }

    public int getDrawerLockMode(View drawerView) {
        return getDrawerLockMode(drawerGravity(drawerView));
    }

    // ProGuard names
    public int a(int edgeGravity) {
        return getDrawerLockMode(edgeGravity);
    }

    public void b() {
        closeDrawers();
    }

    public void e(int gravity) {
        openDrawer(gravity);
    }

    public void f(int gravity) {
        closeDrawer(gravity);
    }

    public boolean g(int gravity) {
        return isDrawerOpen(gravity);
    }

    // a tap outside an open (unlocked) drawer closes it
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && !mOpen.isEmpty()) {
            View top = mOpen.get(mOpen.size() - 1);
            Rect r = new Rect();
            top.getHitRect(r);
            if (!r.contains((int) ev.getX(), (int) ev.getY()) && getDrawerLockMode(top) != LOCK_MODE_LOCKED_OPEN) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mOpen.isEmpty()) {
            // A down outside the top drawer followed by any up closes every drawer not locked
            // open, even after the finger has moved. The support DrawerLayout closes drawers this
            // way only on a tap within touch slop.
            if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                for (View drawer : new ArrayList<View>(mOpen)) {
                    if (getDrawerLockMode(drawer) != LOCK_MODE_LOCKED_OPEN) {
                        closeDrawer(drawer);
                    }
                }
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
