/*
 * A FrameLayout that hosts a ViewPager as its first child. It lets touches anywhere in the
 * container drive the pager and lets pages draw past the pager's bounds. Touches the pager doesn't
 * take reach onTouchEvent, where they are shifted and sent to the pager. Page callbacks trigger
 * redraws and track whether a scroll is in progress.
 */
package com.fenlevex.fragments.markers.ui;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class PagerContainer extends FrameLayout implements ViewPager.OnPageChangeListener {

    // region Fields
    private ViewPager viewPager;

    private float lastX;
    private float lastY;
    private Point center = new Point();
    private Point origin = new Point();
    boolean scrolling = false;
    // endregion


    // region Constructors
    public PagerContainer(Context context) {
        super(context);
        init();
    }

    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PagerContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    // endregion


    // region Overrides
    private void init() {
        // With clipping off, child views can draw outside their own bounds.
        setClipChildren(false);
        setLayerType(View.LAYER_TYPE_NONE, null);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    protected void onFinishInflate() {
        try {
            // A missing first child, or one that isn't a ViewPager, throws inside the try, and
            // that becomes an IllegalStateException.
            viewPager = (ViewPager) this.getChildAt(0);
            viewPager.setOnPageChangeListener(this);
        } catch (Exception e) {
            throw new IllegalStateException("The root child of Pager must be a ViewPager");
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
        // Redraws the container on every scroll step, so content drawn outside the pager's bounds
        // moves with it.
        invalidate();
    }

    @Override
    public void onPageSelected(int i) {

    }


    @Override
    public void onPageScrollStateChanged(int state) {
        scrolling = state != ViewPager.SCROLL_STATE_IDLE;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        center.x = w / 2;
        center.y = h / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        //We capture any touches not already handled by the ViewPager to implement scrolling from wherever the user touches
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                break;
        }
        // Every event is shifted by the distance from the last down point to the container centre.
        // In a 400x300 container, a down at (50, 100) moves by (150, 50) to (200, 150), and later
        // moves keep that offset.
        ev.offsetLocation(center.x - lastX, center.y - lastY);

        return viewPager.dispatchTouchEvent(ev);
    }
    // endregion

}
