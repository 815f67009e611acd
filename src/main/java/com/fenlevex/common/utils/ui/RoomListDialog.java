package com.fenlevex.common.utils.ui;

import android.content.Context;

import com.fenlevex.data.HotelRoom;

import java.util.List;

/** The room list of the order form: a {@link SelectionDialog} reporting to an ItemSelectListener. */
public class RoomListDialog extends SelectionDialog {

	private ItemSelectListener listener;

	public RoomListDialog(Context context, List<HotelRoom> rooms) {
		super(context, rooms);
	}

	public void setTitleText(CharSequence title) {
		setTitle(title);
	}

	public void setCallback(ItemSelectListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSelected(int position, HotelRoom room) {
		// Calling super first keeps any SelectionCallback notified as well. The listener is told
		// second.
		super.onSelected(position, room);
		if (listener != null) {
			listener.onItemSelected(position, room);
		}
	}
}
