/*
 * Opens a detail settings screen when the market offer row is clicked. It hands that screen the
 * switch's key as prefix, its title and the parallel keys and titles arrays from
 * NotificationFragment. The navigator is read from the fragment at click time, and a new detail
 * screen is built on each click.
 */
package com.fenlevex.fragments.settings.notification;

import android.view.View;

import com.fenlevex.fragments.settings.SettingsDetailFragment;
import com.fenlevex.fragments.settings.SuperSwitchPreference;

class MarketOfferClickListener implements View.OnClickListener {
    final NotificationFragment fragment;
    final String[] keys;
    final SuperSwitchPreference preference;
    final String[] titles;

    MarketOfferClickListener(NotificationFragment notificationFragment, SuperSwitchPreference superSwitchPreference, String[] strArr, String[] strArr2) {
        this.fragment = notificationFragment;
        this.preference = superSwitchPreference;
        this.keys = strArr;
        this.titles = strArr2;
    }

    @Override
    public void onClick(View v) {
        SettingsDetailFragment detailFragment = new SettingsDetailFragment();
        detailFragment.setPrefix(this.preference.getKey());
        detailFragment.setTitle2((String) this.preference.getTitle());
        detailFragment.setKeys(this.keys);
        detailFragment.setTitles(this.titles);
        this.fragment.navigator.navigateTo(detailFragment);
    }
}
