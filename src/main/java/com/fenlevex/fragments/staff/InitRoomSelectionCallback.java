/*
 * Records a room picked in the dialog: the HotelRoom becomes the tag of the field layout, and its
 * name becomes the field text.
 */
package com.fenlevex.fragments.staff;

import com.fenlevex.common.utils.ui.SelectionCallback;
import com.fenlevex.data.HotelRoom;

class InitRoomSelectionCallback implements SelectionCallback {
    final InitRoomPickerClickListener parent;

    InitRoomSelectionCallback(InitRoomPickerClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onRoomSelected(int position, Object type) {
        // The position is unused, and the selected object must be a HotelRoom.
        this.parent.layout.setTag((HotelRoom) type);
        parent.valueView.setText(((HotelRoom) type).getName());
    }
}
