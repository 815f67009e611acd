package com.fenlevex.fragments.reservation;

import android.view.View;

class CClosure2 implements View.OnClickListener {

    final BookingDetailsFragment fragment;

    CClosure2(BookingDetailsFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.dispatchBack();
    }
}
