/*
 * A Scroller whose duration is set by a multiplier rather than by the caller. Both startScroll
 * overloads ignore any passed duration and use baseDuration times durationFactor, truncated to an
 * int. A factor of 3 gives 600 ms and a factor of 1.5 gives 300 ms.
 */
package com.fenlevex.fragments.markers.ui;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScroller extends Scroller {

    // region Fields
    private double durationFactor = 1.0;
    private int baseDuration = 200;
    // endregion


    // region Constructors
    public DurationScroller(Context context) {
        super(context);
    }

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }
    // endregion


    // region Overrides
    protected void setDurationFactor(double durationFactor) {
        this.durationFactor = durationFactor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, (int) (baseDuration * durationFactor));
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, (int) (baseDuration * durationFactor));
    }
    // endregion
}
