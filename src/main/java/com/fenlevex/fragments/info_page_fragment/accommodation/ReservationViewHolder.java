package com.fenlevex.fragments.info_page_fragment.accommodation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlevex.common.widget.FlowLayout;

/**
 * The views of one row (item_accomodation) of ReservationAdapter, kept in the row's tag.
 */
class ReservationViewHolder {

	/**
	 * Back reference to the adapter that owns this row holder; final, set once in the constructor.
	 */
	final ReservationAdapter adapter;

	LinearLayout itemLayout;

	/**
	 * Each detail comes as a label view and a value view: adults, children, food, additional.
	 */
	TextView adultLabel;
	TextView adultValue;
	TextView childLabel;
	TextView childValue;
	TextView foodLabel;
	TextView foodValue;
	TextView additionalLabel;
	TextView additionalValue;

	ImageView previewImage;
	ImageView menuButton;

	LinearLayout clickArea;

	/**
	 * top divider shown for first item
	 */
	View divider;

	FlowLayout imageFrame;

	TextView sumLabel;
	TextView rubValue;
	TextView bucksValue;

	/**
	 * separator line, hidden for the first item
	 */
	LinearLayout bottomLine;

	ReservationViewHolder(ReservationAdapter adapter) {
		this.adapter = adapter;
	}
}
