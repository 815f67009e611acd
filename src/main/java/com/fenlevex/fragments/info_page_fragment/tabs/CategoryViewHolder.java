/*
 * Plain holder for one category row's views, filled by CategoryAdapter.getView and kept in the
 * row's tag so recycled rows skip the lookups; it also keeps the adapter that created it.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

public class CategoryViewHolder {
	ImageView image;
	TextView comments;
	TextView title;
	TextView points;
	final CategoryAdapter adapter;
	ToggleButton selectToggle;
	TextView changesCount;

	LinearLayout itemLayout;
	LinearLayout delimiterLayout;
	LinearLayout bottomLayout;

	public CategoryViewHolder(CategoryAdapter parentAdapter) {
		adapter = parentAdapter;
	}
}
