/*
 * Sends a tap on the reservation list's toolbar navigation icon to the fragment's back dispatch.
 */
package com.fenlevex.fragments.info_page_fragment.accommodation;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final MyReservationFragment fragment;

    BackClickListener(MyReservationFragment fragment_) {
        fragment = fragment_;
    }

    @Override
    public void onClick(View view) {
        fragment.dispatchBack();
    }
}
