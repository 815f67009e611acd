/*
 * Callback contract for table changes: a count delta, an option value chosen by identifier, or an
 * item list with a count.
 */
package com.fenlevex.fragments.laststageorder;

import com.fenlevex.fragments.crop.ContactItem;

import java.util.List;

public interface OnTableChangeListener {

	/**
	 * Количество изменено
	 * 
	 */
	public void onCountChanged(int delta);

	/**
	 * Значения изменены
	 * 
	 */
	public void onOptionChosen(int count, String identifier, String value);

	public void onItemsChanged(int count, List<ContactItem> items);
}
