/*
 * Caches the views of one order row so that MyOrdersAdapter.getView can rebind a recycled row,
 * whose tag holds this holder, without repeated view lookups.
 */
package com.fenlevex.fragments.myorders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevex.common.widget.FlowLayout;

public class ViewHolder {

	TextView numberValue;

	TextView dateValue;

	TextView placeValue;

	TextView timeValue;

	TextView statusValue;

	TextView sumValue;

	TextView rubValue;

	TextView bucksValue;

	TextView timerView;

	LinearLayout itemLayout;

	ImageView prewImage;

	ImageView menuButton;

	/**
	 * top divider shown for first item
	 */
	View dividerView;

	/**
	 * separator line, hidden for the first item
	 */
	LinearLayout bottomLine;

	LinearLayout clickLayout;

	FlowLayout imagesLayout;

	/**
	 * Adapter that created this holder, set once in the constructor.
	 */
	final MyOrdersAdapter adapter;

	/**
	 * Label views receive their localized text only when the row is first inflated.
	 */
	TextView numberLabel;

	TextView dateLabel;

	TextView placeLabel;

	TextView timeLabel;

	TextView statusLabel;

	public ViewHolder(MyOrdersAdapter adapter) {
		this.adapter = adapter;
	}
}
