/*
 * Builds a Dialog holding a ListView of room names. A tap on row n hands rooms[n] to the
 * overridable onSelected hook, which forwards it to the callback, and then closes the dialog.
 */
package com.fenlevex.common.utils.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fenlevex.data.HotelRoom;

import java.util.ArrayList;
import java.util.List;

/** Lists the rooms; a tap hands the room to the callback and closes the dialog. */
public class SelectionDialog extends Dialog {

	protected final List<HotelRoom> rooms;
	private SelectionCallback callback;

	public SelectionDialog(Context context, List<HotelRoom> rooms) {
		super(context);
		// A null list becomes empty, so the dialog shows no rows instead of failing in the name
		// loop.
		this.rooms = rooms == null ? new ArrayList<HotelRoom>() : rooms;
		List<String> names = new ArrayList<String>();
		for (HotelRoom room : this.rooms) {
			// Names are copied once, and a row's position later indexes rooms directly, so the
			// list must keep the order and size it has here.
			names.add(room.getName());
		}
		ListView list = new ListView(context);
		list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// onSelected runs before dismiss, so subclass and callback code sees the room
				// while the dialog is still open.
				onSelected(position, SelectionDialog.this.rooms.get(position));
				dismiss();
			}
		});
		setContentView(list);
	}

	public void setCallback(SelectionCallback callback) {
		this.callback = callback;
	}

	/**
	 * Subclass hook; overriders call super to keep the callback firing, as RoomListDialog does.
	 */
	protected void onSelected(int position, HotelRoom room) {
		if (callback != null) {
			callback.onRoomSelected(position, room);
		}
	}
}
