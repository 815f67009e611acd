/*
 * Callback given a tapped position and its item; SelectionDialog passes a HotelRoom.
 */
package com.fenlevex.common.utils.ui;

public interface SelectionCallback {
	void onRoomSelected(int position, Object item);
}
