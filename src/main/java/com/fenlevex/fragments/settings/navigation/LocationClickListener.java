/*
 * Opens a detail settings screen when the location switch row is clicked. It hands that screen the
 * switch's key as prefix, its title and the parallel keys and titles arrays that
 * NavigationFragment built. The navigator is read from the fragment at click time, not captured at
 * construction.
 */
package com.fenlevex.fragments.settings.navigation;

import android.view.View;

import com.fenlevex.fragments.settings.SettingsDetailFragment;
import com.fenlevex.fragments.settings.SuperSwitchPreference;

class LocationClickListener implements View.OnClickListener {
    final NavigationFragment fragment;
    final String[] keys;
    final SuperSwitchPreference preference;
    final String[] titles;

    LocationClickListener(NavigationFragment navigationFragment, SuperSwitchPreference superSwitchPreference, String[] strArr, String[] strArr2) {
        this.fragment = navigationFragment;
        this.preference = superSwitchPreference;
        this.keys = strArr;
        this.titles = strArr2;
    }

    @Override
    public void onClick(View v) {
        // A fresh detail screen is built on every click, so nothing carries over between opens.
        SettingsDetailFragment detailFragment = new SettingsDetailFragment();
        detailFragment.setPrefix(this.preference.getKey());
        detailFragment.setTitle2((String) this.preference.getTitle());
        detailFragment.setKeys(this.keys);
        detailFragment.setTitles(this.titles);
        this.fragment.navigator.navigateTo(detailFragment);
    }
}
