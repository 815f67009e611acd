/*
 * A ViewPager whose page-change scrolls run through a DurationScroller, so callers can stretch or
 * shorten animated page changes with setScrollDurationFactor. Both constructors install that
 * scroller by reflection into a private ViewPager field.
 */
package com.fenlevex.fragments.markers.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.DecelerateInterpolator;

import java.lang.reflect.Field;

public class MarkerViewPager extends ViewPager {

    // region Fields
    private Context context;

    private DurationScroller scroller = null;
    // endregion


    // region Constructors
    public MarkerViewPager(Context context) {
        super(context);
        this.context = context;
        initScroller(context);
    }

    public MarkerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initScroller(context);
    }

    @Override
    protected void onPageScrolled(int i, float v, int i2) {
        super.onPageScrolled(i, v, i2);
    }
    // endregion


    // region Scroller
    private void initScroller(Context context) {
        scroller = new DurationScroller(context, new DecelerateInterpolator());

        // replaces the pager's private scroller field
        try {
            // Any exception from the reflective lookup or assignment is logged and swallowed, so
            // construction never fails here. The scroller object is created before this block, so
            // setScrollDurationFactor never hits null.
            Field scroller = ViewPager.class.getDeclaredField("m");
            scroller.setAccessible(true);
            scroller.set(this, this.scroller);
        } catch (Exception e) {
            Log.e("belobabalog", "don't initial scroller");
        }
    }

    public void setScrollDurationFactor(double scrollFactor) {
        scroller.setDurationFactor(scrollFactor);
    }


    // endregion
}
