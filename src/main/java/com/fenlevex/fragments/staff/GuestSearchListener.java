/*
 * Filters the host's guest list by the search query and redraws it with the matches highlighted.
 */
package com.fenlevex.fragments.staff;

import android.support.v7.widget.eo;

import com.fenlevex.data.User;

import java.util.ArrayList;
import java.util.List;

class GuestSearchListener implements eo {
    final StaffHelpCustomerFragment host;

    GuestSearchListener(StaffHelpCustomerFragment host) {
        this.host = host;
    }

    @Override
    public boolean a(String s) {
        return false;
    }

    @Override
    public boolean b(String s) {
        // An empty query restores the whole list. Otherwise a guest is kept when their name
        // contains the query ignoring case, so "an" keeps "Anna". Before any guests load, nothing
        // changes.
        if ("".equals(s)) {
            if (host.guests != null) {
                host.showGuests(host.guests, s);
            }
        } else {
            List<User> filteredList = new ArrayList<>();
            if (host.guests != null) {
                for (int i = 0; i < host.guests.size(); i++) {
                    if (host.guests.get(i).getName().toLowerCase().contains(s.toLowerCase())) {
                        filteredList.add(host.guests.get(i));
                    }
                }
                host.showGuests(filteredList, s);
            }
        }
        return true;
    }
}
