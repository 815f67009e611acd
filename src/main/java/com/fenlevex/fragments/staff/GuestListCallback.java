/*
 * Receives the guests of the room picked on StaffHelpCustomerFragment and rebuilds the page from
 * them: the guests become radio buttons and two action rows are added. A failed request only shows
 * a network-error toast, leaving earlier guests and rows in place.
 */
package com.fenlevex.fragments.staff;

import android.widget.LinearLayout;
import android.widget.Toast;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.data.User;

import java.util.List;

class GuestListCallback implements ResponseCallback<List<User>> {
    final StaffHelpCustomerFragment host;
    final LinearLayout layout;

    GuestListCallback(StaffHelpCustomerFragment host, LinearLayout layout) {
        this.host = host;
        this.layout = layout;
    }

    @Override
    public void onSuccess(TypedApiRequest<List<User>> request, List<User> data) {
        // Kept on the host so the search can filter it later. The empty query draws names without
        // highlighting.
        host.guests = data;
        host.showGuests(data, "");

        // Cleared first so that picking another room replaces the two rows rather than adding
        // another pair.
        layout.removeAllViews();

        host.addActionRow(App.getLocalizedString(R.string.staff_page_review), 1, layout);
        host.addActionRow(App.getLocalizedString(R.string.staff_page_order), 2, layout);
    }

    @Override
    public void onError(TypedApiRequest<List<User>> request) {

        Toast.makeText(host.getActivity(), App.getLocalizedString(R.string.pagelogin_alert_error_network), Toast.LENGTH_SHORT).show();
    }
}
