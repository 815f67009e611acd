/*
 * Callback given the position and the object of a selected item.
 */
package com.fenlevex.common.utils.ui;

public interface ItemSelectListener {
	void onItemSelected(int position, Object item);
}
