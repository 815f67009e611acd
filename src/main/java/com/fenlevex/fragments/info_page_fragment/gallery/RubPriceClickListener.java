/*
 * Click on the rouble price: calls PreferenceScreenFragment.newInstance with a new
 * CurrencySettingsFragment and the product page's listener, the same action as the lowered-price
 * click.
 */
package com.fenlevex.fragments.info_page_fragment.gallery;

import android.view.View;

import com.fenlevex.fragments.settings.PreferenceScreenFragment;
import com.fenlevex.fragments.settings.currency.CurrencySettingsFragment;

class RubPriceClickListener implements View.OnClickListener {
    final ProductPageFragment outer;

    RubPriceClickListener(ProductPageFragment productPageFragment) {
        outer = productPageFragment;
    }

    @Override
    public void onClick(View view) {
        PreferenceScreenFragment.newInstance(new CurrencySettingsFragment(), outer.getListener());
    }
}
