/*
 * Callbacks from VerticalScrollLayout: a drag back up past its rest position, and a finished
 * swipe-away.
 */
package com.fenlevex.common.widget;

public interface VerticalScrollListener {
	void onOverScroll();

	void onSwipedAway();
}
