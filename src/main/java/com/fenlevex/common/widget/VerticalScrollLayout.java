/*
 * Lets the finger drag this whole layout up and down by changing its translationY, and takes a
 * gesture from its children only once it is a real vertical drag. onInterceptTouchEvent watches
 * down and move events and claims the gesture once it passes the touch slop, if scrolling is
 * disabled or if it is a downward pull while no descendant can scroll up. onTouchEvent then makes
 * the layout follow the finger and, on release, animates it off-screen or back to rest. Both
 * handlers share downY, dragging and scrollEnabled, and the listener is told about over-scroll and
 * swipe-away.
 */
package com.fenlevex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A drawer dragged up and down by the finger. Dragged down by more than a third of its height it is swiped
 * away; dragged up past its top it reports an over-scroll; else it slides back. While its scroll is
 * disabled (e.g. a touch on its title bar), any vertical drag moves the whole drawer, not its content.
 */
public class VerticalScrollLayout extends FrameLayout {

	private VerticalScrollListener listener;
	/**
	 * Both handlers set this back to true on UP or CANCEL, so setScrollEnabled(false) lasts only
	 * for the gesture in progress.
	 */
	private boolean scrollEnabled = true;
	private final int touchSlop;
	/**
	 * In the intercept path this first holds the raw down Y, used only to measure the slop. Once
	 * dragging starts it holds raw Y minus the current translation, so raw Y minus downY is the
	 * translation to apply.
	 */
	private float downY;
	private boolean dragging;

	public VerticalScrollLayout(Context context) {
		this(context, null);
	}

	public VerticalScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnScrollListener(VerticalScrollListener listener) {
		this.listener = listener;
	}

	public void setScrollEnabled(boolean enabled) {
		this.scrollEnabled = enabled;
	}

	/**
	 * Returns true when no child and no deeper descendant can scroll toward the top, and also when
	 * there are no children. Only then may a downward pull move the drawer instead of the list.
	 */
	private boolean contentAtTop() {
		for (int i = 0; i < getChildCount(); i++) {
			if (canScrollUp(getChildAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Searches depth-first and stops at the first view that can still scroll up
	 * (canScrollVertically(-1)).
	 */
	private static boolean canScrollUp(View view) {
		if (view.canScrollVertically(-1)) {
			return true;
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (canScrollUp(group.getChildAt(i))) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getRawY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = event.getRawY() - downY;
			// Example with a slop of 8 px: a 10 px move down with the content at the top is taken
			// over. A 10 px move up is left to the children unless scrolling is disabled, in which
			// case either direction is taken.
			if (Math.abs(dy) > touchSlop && (!scrollEnabled || (dy > 0 && contentAtTop()))) {
				dragging = true;
				// Rebases downY on the current position so the drag continues from where the
				// drawer is, without jumping by the slop distance already moved.
				downY = event.getRawY() - getTranslationY();
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			scrollEnabled = true;
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A DOWN reaching this handler means no child took it. Returning true keeps the rest
			// of the gesture coming here.
			downY = event.getRawY() - getTranslationY();
			return true;
		case MotionEvent.ACTION_MOVE:
			float dy = event.getRawY() - downY;
			// Upward movement above the rest position is clamped to 0. onOverScroll fires only on
			// the move that brings a still-lowered drawer back up, because later moves find the
			// translation already at 0.
			if (dy < 0) {
				if (getTranslationY() > 0 && listener != null) {
					listener.onOverScroll();
				}
				dy = 0;
			}
			dragging = true;
			setTranslationY(dy);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			scrollEnabled = true;
			// Example: with a height of 900 the threshold is 300. A translation of 350 slides the
			// drawer to 900 in 200 ms and then calls onSwipedAway; a translation of 250 slides it
			// back to 0.
			if (dragging && getTranslationY() > getHeight() / 3f) {
				animate().translationY(getHeight()).setDuration(200).withEndAction(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							listener.onSwipedAway();
						}
					}
				}).start();
			} else {
				animate().translationY(0).setDuration(200).start();
			}
			dragging = false;
			return true;
		}
		// Any other action, such as a second pointer, goes to the plain FrameLayout handling.
		return super.onTouchEvent(event);
	}
}
