/*
 * ListView that makes its protected vertical scroll offset public, so other code can read how far
 * the list has scrolled.
 */
package com.fenlevex.common.utils.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** List of orders/reservations that tells how far it is scrolled. */
public class MyOrderListView extends ListView {

	public MyOrderListView(Context context) {
		super(context);
	}

	public MyOrderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyOrderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Returns the value of View's protected computeVerticalScrollOffset unchanged.
	 */
	public int getVerticalScrollOffset() {
		return computeVerticalScrollOffset();
	}
}
