/*
 * Gesture listener built for HorViewScroller; onScroll returns true only when horizontal distance
 * exceeds vertical, so equal or mostly vertical scrolls return false.
 */
package com.fenlevex.fragments;

import android.view.GestureDetector;
import android.view.MotionEvent;

class HorizontalScrollListener extends GestureDetector.SimpleOnGestureListener {

	final HorViewScroller scroller;

	HorizontalScrollListener(HorViewScroller scroller) {
		this.scroller = scroller;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

		// only mostly horizontal scrolls are reported
		if (Math.abs(distanceX) > Math.abs(distanceY)) {
			return true;
		} else {
			return false;
		}
	}
}
