/*
 * Sends a tap on the back arrow of StaffHelpCustomerFragment to the host's dispatchBack, leaving
 * the page.
 */
package com.fenlevex.fragments.staff;

import android.view.View;

class NavigationBackListener implements View.OnClickListener {
    final StaffHelpCustomerFragment host;

    NavigationBackListener(StaffHelpCustomerFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.dispatchBack();
    }
}
