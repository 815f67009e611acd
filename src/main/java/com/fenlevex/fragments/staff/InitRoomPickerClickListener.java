/*
 * Opens a room selection dialog over the host's rooms when the room field of
 * InitializeCustomerFragment is tapped. It keeps the field layout and value view so
 * InitRoomSelectionCallback can store the picked room on the layout and show its name. No guests
 * are loaded on this page.
 */
package com.fenlevex.fragments.staff;

import android.view.View;
import android.widget.RelativeLayout;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.common.utils.ui.HFTextView;
import com.fenlevex.common.utils.ui.SelectionDialog;

class InitRoomPickerClickListener implements View.OnClickListener {
    final InitializeCustomerFragment host;
    final RelativeLayout layout;
    final HFTextView valueView;

    InitRoomPickerClickListener(InitializeCustomerFragment host, RelativeLayout rl_field, HFTextView tv_field_value) {
        this.host = host;
        this.layout = rl_field;
        this.valueView = tv_field_value;
    }

    @Override
    public void onClick(View v) {
        SelectionDialog dialog = new SelectionDialog(host.getActivity(), host.rooms);
        dialog.setTitle(App.getLocalizedString(R.string.staff_page_text_room));
        dialog.setCallback(new InitRoomSelectionCallback(this));
        dialog.show();
    }
}
