/*
 * A TextView badge laid over another view. The constructor swaps the target out of its parent for
 * a new FrameLayout at the same index with the same layout params, then puts the target and the
 * badge inside it. The badge starts GONE and is shown and hidden through visibility;
 * setBadgePosition and setBadgeMargin rebuild its FrameLayout params, taking gravity from the
 * POSITION constants.
 */
package com.fenlevex.common.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small count label pinned to a corner of a target view: the target is wrapped into a frame
 * (taking its place in its parent) and the badge is laid over it.
 */
public class BadgeView extends TextView {

	public static final int POSITION_TOP_LEFT = 1;
	public static final int POSITION_TOP_RIGHT = 2;
	public static final int POSITION_BOTTOM_LEFT = 3;
	public static final int POSITION_BOTTOM_RIGHT = 4;
	public static final int POSITION_CENTER = 5;

	private final View target;
	private int badgePosition = POSITION_TOP_RIGHT;
	private int horizontalMargin;
	private int verticalMargin;

	public BadgeView(Context context, View target) {
		super(context);
		this.target = target;
		// Hidden until show() or a() is called.
		setVisibility(View.GONE);
		// With a null target the badge is created but placed in no frame.
		if (target != null) {
			attachTo(target);
		}
	}

	private void attachTo(View target) {
		FrameLayout container = new FrameLayout(getContext());
		ViewGroup parent = (ViewGroup) target.getParent();
		if (parent != null) {
			// Index and params are read before removeView, so the frame takes exactly the target's
			// slot and sizing.
			int index = parent.indexOfChild(target);
			LayoutParams params = target.getLayoutParams();
			parent.removeView(target);
			parent.addView(container, index, params);
		}
		// The target is added first so the badge, added after it, draws on top.
		container.addView(target);
		container.addView(this);
		applyLayoutParams();
	}

	private void applyLayoutParams() {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Any value other than the named constants falls to the default, top-right, the same as
		// POSITION_TOP_RIGHT.
		switch (badgePosition) {
		case POSITION_TOP_LEFT:
			params.gravity = Gravity.LEFT | Gravity.TOP;
			break;
		case POSITION_BOTTOM_LEFT:
			params.gravity = Gravity.LEFT | Gravity.BOTTOM;
			break;
		case POSITION_BOTTOM_RIGHT:
			params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			break;
		case POSITION_CENTER:
			params.gravity = Gravity.CENTER;
			break;
		default:
			params.gravity = Gravity.RIGHT | Gravity.TOP;
			break;
		}
		// Each margin is applied to both sides of its axis, so it insets the badge from whichever
		// edges its gravity pins it to.
		params.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
		setLayoutParams(params);
	}

	public View getTarget() {
		return target;
	}

	public void setBadgePosition(int position) {
		this.badgePosition = position;
		applyLayoutParams();
	}

	public void setBadgeMargin(int horizontal, int vertical) {
		this.horizontalMargin = horizontal;
		this.verticalMargin = vertical;
		applyLayoutParams();
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	/** show() */
	public void a() {
		show();
	}

	/** hide() */
	public void b() {
		hide();
	}
}
