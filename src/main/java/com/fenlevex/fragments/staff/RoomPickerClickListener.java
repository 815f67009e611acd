/*
 * Opens the room selection dialog of StaffHelpCustomerFragment. It holds the field layout, guests
 * section, value view and guest-list callback so RoomPickerSelectionCallback can update the page
 * and load the picked room's guests.
 */
package com.fenlevex.fragments.staff;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.api.ResponseCallback;
import com.fenlevex.common.utils.ui.HFTextView;
import com.fenlevex.common.utils.ui.SelectionDialog;
import com.fenlevex.data.User;

import java.util.List;

class RoomPickerClickListener implements View.OnClickListener {
    final StaffHelpCustomerFragment host;
    final RelativeLayout layout;
    final LinearLayout guestsLayout;
    final HFTextView valueView;
    /**
     * The host's GuestListCallback, which receives the guests of whichever room is picked.
     */
    final ResponseCallback<List<User>> callback;

    RoomPickerClickListener(StaffHelpCustomerFragment host, RelativeLayout layout, LinearLayout guestsLayout, HFTextView valueView, ResponseCallback<List<User>> callback) {
        this.host = host;
        this.layout = layout;
        this.guestsLayout = guestsLayout;
        this.valueView = valueView;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Lists host.rooms as set through setRooms when the tap happens.
        SelectionDialog dialog = new SelectionDialog(host.getActivity(), host.rooms);

        dialog.setTitle(App.getLocalizedString(R.string.staff_page_text_room));

        dialog.setCallback(new RoomPickerSelectionCallback(this));
        dialog.show();
    }
}
