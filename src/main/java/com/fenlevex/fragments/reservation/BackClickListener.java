/*
 * Click listener that calls dispatchBack on the BookingDetailsFragment given at construction, on
 * each click.
 */
package com.fenlevex.fragments.reservation;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final BookingDetailsFragment fragment;

    BackClickListener(BookingDetailsFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.dispatchBack();
    }
}
