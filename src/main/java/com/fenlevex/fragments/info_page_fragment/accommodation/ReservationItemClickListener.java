/*
 * Opens an accommodation page for the tapped row. It looks up the position in the list's
 * ReservationAdapter and hands that order group to the new page before pushing it.
 */
package com.fenlevex.fragments.info_page_fragment.accommodation;

import android.view.View;
import android.widget.AdapterView;

import com.fenlevex.common.utils.ui.MyOrderListView;

class ReservationItemClickListener implements AdapterView.OnItemClickListener {

    final MyReservationFragment fragment;
    final MyOrderListView listView;

    ReservationItemClickListener(MyReservationFragment fragment_, MyOrderListView listView_) {
        fragment = fragment_;
        listView = listView_;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        AccommodationPageFragment reservation = new AccommodationPageFragment();
        reservation.setOrderGroup(((ReservationAdapter) listView.getAdapter()).getReservation(i));
        fragment.getListener().pushPage(reservation);
    }
}
