/*
 * Gives a view press feedback: a gray background on ACTION_DOWN and white on ACTION_UP or
 * ACTION_CANCEL, while other actions leave it unchanged.
 */
package com.fenlevex.fragments.hotellist;

import android.view.MotionEvent;
import android.view.View;

import com.fenlevex.R;

class AgencyTouchListener implements View.OnTouchListener {
    final AgencyInfoFragment agencyFragment;
    final View targetView;

    AgencyTouchListener(AgencyInfoFragment fragment, View target) {
        this.agencyFragment = fragment;
        this.targetView = target;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                targetView.setBackgroundColor(agencyFragment.getResources().getColor(R.color.gray));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                targetView.setBackgroundColor(agencyFragment.getResources().getColor(R.color.white));
                break;
            }
        }
        // Returning true for every event consumes the whole gesture, so the view's own touch
        // handling, including any click listener, does not run.
        return true;
    }
}
