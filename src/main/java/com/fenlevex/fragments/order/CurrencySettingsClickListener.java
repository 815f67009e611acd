/*
 * On click, passes a fresh CurrencySettingsFragment and the orders fragment's listener to
 * PreferenceScreenFragment.newInstance; a new settings fragment is built on every click.
 */
package com.fenlevex.fragments.order;

import android.view.View;

import com.fenlevex.fragments.settings.PreferenceScreenFragment;
import com.fenlevex.fragments.settings.currency.CurrencySettingsFragment;

class CurrencySettingsClickListener implements View.OnClickListener {
    final MyOrdersFragment fragment;

    CurrencySettingsClickListener(MyOrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PreferenceScreenFragment.newInstance(new CurrencySettingsFragment(), fragment.listener);
    }
}
