/*
 * Keeps the map orientation list's summary in step with the user's choice by looking up the label
 * that belongs to the newly chosen value.
 */
package com.fenlevex.fragments.settings.navigation;

import android.preference.ListPreference;
import android.preference.Preference;

class MapOrientationChangeListener implements Preference.OnPreferenceChangeListener {
    final NavigationFragment fragment;
    final ListPreference preference;

    MapOrientationChangeListener(NavigationFragment navigationFragment, ListPreference listPreference) {
        this.fragment = navigationFragment;
        this.preference = listPreference;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        // findIndexOfValue gives -1 for an unknown value; the summary is then left as it is, but
        // the change is still accepted.
        int index = this.preference.findIndexOfValue(value.toString());
        if (index >= 0) {
            this.preference.setSummary(this.preference.getEntries()[index]);
        }
        return true;
    }
}
