/*
 * Swaps the item view's overflow icon to its selected drawable while a finger is down, and back to
 * the normal drawable when the finger lifts or the gesture is cancelled.
 */
package com.fenlevex.data;

import android.view.MotionEvent;
import android.view.View;

import com.fenlevex.R;

class OverflowTouchListener implements View.OnTouchListener {
    final ReservationItemView reservationItemView;

    OverflowTouchListener(ReservationItemView reservationItemView) {
        this.reservationItemView = reservationItemView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                reservationItemView.menuOverflow.setImageResource(R.drawable.icon_menu_selected);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                reservationItemView.menuOverflow.setImageResource(R.drawable.icon_menu);
                break;
        }
        // Returning false leaves the event unconsumed, so the view's click listener still receives
        // the tap.
        return false;
    }
}
