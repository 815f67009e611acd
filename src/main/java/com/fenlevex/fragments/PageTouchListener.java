/*
 * Dims the view to half opacity while a finger is down on it and restores full opacity on release
 * or cancel. It returns false, so the touch still reaches the view's own click handling.
 */
package com.fenlevex.fragments;

import android.view.MotionEvent;
import android.view.View;

class PageTouchListener implements View.OnTouchListener {
    final PageContainerFragment fragment;
    final View view;

    PageTouchListener(PageContainerFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.setAlpha(0.5f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.setAlpha(1f);
                break;
        }
        return false;
    }
}
