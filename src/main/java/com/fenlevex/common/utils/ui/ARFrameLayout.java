/*
 * A FrameLayout that, by default, lets touches fall through to the views beneath it. It also
 * reports each size change, with its own view id, to an optional listener.
 */
package com.fenlevex.common.utils.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class ARFrameLayout extends FrameLayout {
	ResizeListener resizeListener = null;
	private boolean transparentTouches = true;

	public void setTransparentTouches(boolean transparentTouches) {
		this.transparentTouches = transparentTouches;
	}

	public ARFrameLayout(Context context) {
		super(context);
	}

	public ARFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ARFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnResizeListener(ResizeListener resizeListener) {
		this.resizeListener = resizeListener;
	}

	/**
	 * While transparentTouches is true this returns false, which declines the touch, so dispatch
	 * goes on to views below. Set it to false to consume touches here.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return !transparentTouches;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The listener is optional. It runs after the superclass has handled the change, and gets
		// the new and old sizes.
		if (resizeListener != null) {
			resizeListener.onResize(getId(), w, h, oldw, oldh);
		}
	}
}
