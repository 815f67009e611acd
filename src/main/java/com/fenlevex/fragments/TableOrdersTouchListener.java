/*
 * Gives a touched toolbar view pressed feedback: a gray background on press, removed on release or
 * cancel. It returns false so the touch still reaches the view's click listener.
 */
package com.fenlevex.fragments;

import android.view.MotionEvent;
import android.view.View;

import com.fenlevex.R;

class TableOrdersTouchListener implements View.OnTouchListener {
    final TableOrdersFragment fragment;
    final View view;

    TableOrdersTouchListener(TableOrdersFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.setBackgroundColor(fragment.getResources().getColor(R.color.gray));
                break;
            case MotionEvent.ACTION_UP:
                view.setBackgroundResource(0);
                break;
            case MotionEvent.ACTION_CANCEL:
                view.setBackgroundResource(0);
                break;
        }
        return false;
    }
}
