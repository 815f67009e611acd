/*
 * Turns single taps on list children into ItemClickListener calls by feeding touch events to a
 * GestureDetector.
 */
package com.fenlevex.fragments.messenger.touch;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.dn;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerTouchListener implements dn {

    private ItemClickListener listener;
    GestureDetector gestureDetector;


    public RecyclerTouchListener(Context context, ItemClickListener listener) {
        this.listener = listener;
        // Because onSingleTapUp returns true, onTouchEvent reports true for the up event of a
        // single tap, and that is what fires the callback.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });

    }

    @Override
    public boolean a(RecyclerView rv, MotionEvent e) {
        View child = rv.a(e.getX(), e.getY());

        // The detector sees an event only when rv.a returns a non-null child and a listener is
        // set, because && stops before onTouchEvent. The method returns false in every case.
        if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(child,rv.e(child));
        }

        return false;
    }

    @Override
    public void b(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void a(boolean disallowIntercept) {

    }
}
