/*
 * Sends a tap on the back arrow of InitializeCustomerFragment to the host's dispatchBack, leaving
 * the page.
 */
package com.fenlevex.fragments.staff;

import android.view.View;

class InitBackClickListener implements View.OnClickListener {
    final InitializeCustomerFragment host;

    InitBackClickListener(InitializeCustomerFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.dispatchBack();
    }
}
