/*
 * Handles a room picked in the dialog of StaffHelpCustomerFragment: it stores the room, shows its
 * name and the guests section, and requests the room's guests. Each pick sends a new request whose
 * reply goes to the picker's callback.
 */
package com.fenlevex.fragments.staff;

import android.view.View;

import com.fenlevex.App;
import com.fenlevex.api.HotelRoomGuestRequest;
import com.fenlevex.data.HotelRoom;
import com.fenlevex.common.utils.ui.SelectionCallback;

class RoomPickerSelectionCallback implements SelectionCallback {
    final RoomPickerClickListener parent;

    RoomPickerSelectionCallback(RoomPickerClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onRoomSelected(int position, Object type) {
        // The position is unused, and the object must be a HotelRoom.
        this.parent.layout.setTag((HotelRoom) type);
        parent.guestsLayout.setVisibility(View.VISIBLE);
        parent.valueView.setText(((HotelRoom) type).getName());

        // Load the guests of the selected room
        HotelRoomGuestRequest request = new HotelRoomGuestRequest(((HotelRoom) type).getId());
        request.setCallback(parent.callback);
        App.getApiClient().execute(request);
    }
}
