/*
 * Receives a tapped reservation, and the number of reservations each time the list is set.
 */
package com.fenlevex.fragments;

import com.fenlevex.data.Reservation;

public interface TableOrderListListener {

    void onOrderSelected(Reservation r);

    void onCountChanged(int count);
}
