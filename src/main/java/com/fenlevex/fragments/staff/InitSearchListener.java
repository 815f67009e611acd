/*
 * Passes each query to the contact adapter's filter once the list has been built, and returns
 * false from both methods.
 */
package com.fenlevex.fragments.staff;

import android.support.v7.widget.eo;

class InitSearchListener implements eo {
    final InitializeCustomerFragment host;

    InitSearchListener(InitializeCustomerFragment host) {
        this.host = host;
    }

    @Override
    public boolean a(String s) {
        return false;
    }

    @Override
    public boolean b(String s) {
        if (host.contactAdapter != null) {
            host.contactAdapter.filter(s);
        }
        return false;
    }
}
