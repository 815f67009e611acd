/*
 * Handles the show-on-map row click by passing a new NavigationMapFragment and the navigation
 * screen's navigator to PreferenceScreenFragment.newInstance, then reports the click as handled.
 */
package com.fenlevex.fragments.settings.navigation;

import android.preference.Preference;

import com.fenlevex.fragments.settings.PreferenceScreenFragment;

class ShowOnMapClickListener implements Preference.OnPreferenceClickListener {
    final NavigationFragment fragment;

    ShowOnMapClickListener(NavigationFragment navigationFragment) {
        this.fragment = navigationFragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        PreferenceScreenFragment.newInstance(new NavigationMapFragment(), this.fragment.navigator);
        return true;
    }
}
