/*
 * Does nothing on click. GrayButtonListener reads the checked guest from the radio group when it
 * needs one.
 */
package com.fenlevex.fragments.staff;

import android.view.View;

class GuestRadioClickListener implements View.OnClickListener {
    final StaffHelpCustomerFragment host;

    GuestRadioClickListener(StaffHelpCustomerFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {

    }
}
