/*
 * Opens the currency settings screen when the price area of a reservation row is tapped, using the
 * adapter's page listener as the host.
 */
package com.fenlevex.fragments.info_page_fragment.accommodation;

import android.view.View;

class CurrencyClickListener implements View.OnClickListener {

    final ReservationAdapter adapter;

    CurrencyClickListener(ReservationAdapter adapter_) {
        adapter = adapter_;
    }

    @Override
    public void onClick(View view) {
        com.fenlevex.fragments.settings.PreferenceScreenFragment.newInstance(new com.fenlevex.fragments.settings.currency.CurrencySettingsFragment(), adapter.fragment);
    }
}
