/*
 * Opens a detail settings screen when the outlet row is clicked. It passes the row's key as
 * prefix, its title and the outlet keys and titles. The row is read from the fragment's
 * outletPreference field at click time, so that field must already be set by buildPreferences.
 */
package com.fenlevex.fragments.settings.navigation;

import android.preference.Preference;

import com.fenlevex.fragments.settings.SettingsDetailFragment;

class OutletClickListener implements Preference.OnPreferenceClickListener {
    final NavigationMapFragment fragment;
    final String[] keys;
    final String[] titles;

    OutletClickListener(NavigationMapFragment navigationMapFragment, String[] strArr, String[] strArr2) {
        this.fragment = navigationMapFragment;
        this.keys = strArr;
        this.titles = strArr2;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsDetailFragment detailFragment = new SettingsDetailFragment();
        detailFragment.setPrefix(this.fragment.outletPreference.getKey());
        detailFragment.setTitle2((String) this.fragment.outletPreference.getTitle());
        detailFragment.setKeys(this.keys);
        detailFragment.setTitles(this.titles);
        this.fragment.navigator.navigateTo(detailFragment);
        // Returning true marks the click as handled.
        return true;
    }
}
