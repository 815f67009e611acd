/*
 * Opens the currency settings screen from the catalogue tab, handing a new
 * CurrencySettingsFragment and the catalogue fragment's navigator to
 * PreferenceScreenFragment.newInstance.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import android.view.View;

import com.fenlevex.fragments.settings.PreferenceScreenFragment;
import com.fenlevex.fragments.settings.currency.CurrencySettingsFragment;

class CurrencyClickListener
  implements android.view.View.OnClickListener
{

    final CatalogFragment fragment;

    CurrencyClickListener(CatalogFragment catalogfragment)
    {
        fragment = catalogfragment;
    }

    @Override
    public void onClick(View view)
    {
        // The value returned by newInstance is discarded.
        PreferenceScreenFragment.newInstance(new CurrencySettingsFragment(), fragment.getNavigator());
    }
}
