/*
 * Moves and fades the fragment's order layout as the orders list is dragged, without consuming the
 * touch, so the list still scrolls. Scrolling down slides the layout down by up to maxDistance (50
 * dp) while fading it, then hides it; scrolling up slides it back in, and pulling down at the top
 * starts its fade-in. isRefreshing hides it outright, isBusy pauses moves while a fade runs, and
 * on lift a ScrollDelayRunnable thread may time out the gesture.
 */
package com.fenlevex.fragments.order;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fenlevex.common.utils.ui.MyOrderListView;

class OrdersListTouchListener implements View.OnTouchListener {
    final MyOrdersFragment fragment;
    /**
     * -1 never equals an absolute offset, so the first check always counts as a change; at offset
     * 0 it gives 0 - (-1) = 1, read as scrolling down.
     */
    int previousOffset;
    float distance;
    float startY;
    /**
     * Shift still left until the layout is fully moved, kept as maxDistance - translation and used
     * to rebase startY for the next gesture.
     */
    float offsetDelta;
    float clampedDistance;
    float ratio;
    float translation;
    float lastY;
    boolean previousScrollingDown;
    boolean scrollingDown;
    boolean gestureStarted;
    /**
     * Volatile because ScrollDelayRunnable polls it from another thread; a new touch sets it false
     * and so ends that wait.
     */
    volatile boolean gestureFinished;
    final float density;

    OrdersListTouchListener(MyOrdersFragment fragment, float density) {
        this.fragment = fragment;
        this.density = density;
        previousOffset = -1;
        distance = 0;
        startY = 0;
        offsetDelta = 0;
        clampedDistance = 0;
        ratio = 0;
        translation = 0;
        lastY = 0;
        previousScrollingDown = false;
        scrollingDown = false;
        gestureStarted = false;
        gestureFinished = false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        InputMethodManager inputManager = (InputMethodManager)
                fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (fragment.isRefreshing) {
            fragment.orderLayout.setVisibility(View.GONE);
        } else {
            MyOrderListView orderList = (MyOrderListView) v;
            int currentOffset = Math.abs(orderList.getVerticalScrollOffset());
            final int maxDistance = (int) (50 * density);
            if (previousOffset != currentOffset) {
                scrollingDown = currentOffset - previousOffset > 0;
                previousOffset = currentOffset;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startY = event.getY();
                    gestureFinished = false;
                    gestureStarted = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Rebase the origin on the first move and on each direction change. Example
                    // with maxDistance 100 and offsetDelta 70 left over: it becomes 30 and,
                    // scrolling down, startY = y + 30, so the first distance is 30 and the layout
                    // resumes at a 30 px shift.
                    if (scrollingDown != previousScrollingDown || gestureStarted) {
                        if (gestureStarted) {
                            offsetDelta = maxDistance - offsetDelta; // отнимаем от 50 смещение
                        }
                        if (!scrollingDown) {
                            offsetDelta = -offsetDelta; // смещаем вниз
                        }
                        startY = event.getY() + offsetDelta; // смещаем начало координат у на дельту смещения
                        gestureStarted = false;
                    }

                    // Pulling down at the very top forces the reveal; previousOffset 1 makes the
                    // next check at offset 0 read as scrolling up.
                    if (currentOffset == 0) {
                        if (startY - event.getY() < 0) {
                            offsetDelta = maxDistance;
                            previousOffset = 1;
                            if(!fragment.isDataLoaded) {
                                fragment.orderLayout.startAnimation(fragment.fadeInAnimation);
                            }
                        }
                    }
                    distance = (startY - event.getY()) >= 0 ? (startY - event.getY()) : -(startY - event.getY());

                    lastY = startY;

                    clampedDistance = distance > maxDistance ? (float) maxDistance : distance;
                    // Example: density 2 gives maxDistance 100; a 30 px drag gives ratio 0.3 and
                    // translation 30, and drags past 100 px cap at 1 and 100.
                    ratio = Math.min(Math.max(clampedDistance, 0), maxDistance) / maxDistance;
                    // ratio = 0..1
                    translation = ratio *  maxDistance;


                    // если offsetDelta == 0, то значит это первый скролл -> устанавливаем начальные значения
                    if (offsetDelta == 0 && (!previousScrollingDown) == (!scrollingDown)) {
                        ratio = 1;
                        translation = maxDistance - offsetDelta;
                        ratio = translation / maxDistance;
                    }

                    if (scrollingDown) {
                        // Drags under 3 px leave the layout still; a full shift hides it and
                        // clears isDataLoaded.
                        if (fragment.orderLayout.getVisibility() == View.VISIBLE && !fragment.isBusy && clampedDistance >= 3) {
                            fragment.orderLayout.setTranslationY(translation);
                            fragment.orderLayout.setAlpha(1 - ratio);
                            if ((translation >= maxDistance) || (ratio >= 1)) {
                                fragment.orderLayout.setVisibility(View.GONE);
                                fragment.isDataLoaded = false;
                            }
                        }
                        previousScrollingDown = scrollingDown;
                    } else { // вверх
                        // At offset 0 nothing moves here; the top-of-list case above handles the
                        // reveal.
                        if (currentOffset != 0) {
                            if (fragment.orderLayout.getVisibility() == View.GONE) {
                                fragment.orderLayout.setVisibility(View.VISIBLE);
                            }
                            if(!fragment.isBusy) {
                                fragment.orderLayout.setTranslationY(maxDistance - translation);
                                fragment.orderLayout.setAlpha(ratio);
                            }
                            fragment.isDataLoaded = true;
                        }
                        previousScrollingDown = scrollingDown;

                    }
                    offsetDelta = maxDistance - translation;
                    break;
                case MotionEvent.ACTION_UP:
                    offsetDelta = maxDistance - translation;

                    Thread waitThread = new Thread(new ScrollDelayRunnable(this, maxDistance));

                    boolean loaderVisible = fragment.orderLayout.getVisibility() == View.VISIBLE;
                    if(loaderVisible) {
                        waitThread.start();
                    }
                    gestureFinished = true;
                    break;
            }
        }
        return false;
    }
}
