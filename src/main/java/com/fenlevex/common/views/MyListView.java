/*
 * A ListView subclass adding no behaviour: its three constructors pass their arguments straight to
 * ListView.
 */
package com.fenlevex.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** The message list of the chat page. */
public class MyListView extends ListView {

	public MyListView(Context context) {
		super(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
