/*
 * Calls setTotalText on the total view while a finger is pressed and setTotalTextColored on lift
 * or cancel, so the coloured text returns even when the gesture is taken away; returning false
 * leaves the event to the view's own handling.
 */
package com.fenlevex.fragments.order;

import android.view.MotionEvent;
import android.view.View;

class TotalTouchListener implements View.OnTouchListener{
    final MyOrdersFragment fragment;

    TotalTouchListener(MyOrdersFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            fragment.setTotalText(fragment.totalView);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            fragment.setTotalTextColored(fragment.totalView);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            fragment.setTotalTextColored(fragment.totalView);
        }
        return false;
    }
}
