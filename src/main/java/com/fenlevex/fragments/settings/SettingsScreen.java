/*
 * Base for the settings screens shown by PreferenceScreenFragment. Its final onCreate runs
 * buildPreferences, then marks the screen built, then calls onShow. Subclasses therefore do their
 * setup in buildPreferences and cannot override onCreate.
 */
package com.fenlevex.fragments.settings;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.fenlevex.fragments.PageFragmentListener;

abstract public class SettingsScreen extends android.support.v4.e.a_2 {
    public PageFragmentListener navigator;
    /**
     * Read by PreferenceScreenFragment to skip onShow and onHide until the preferences exist.
     */
    boolean built;

    public final void setNavigator(PageFragmentListener navigator) {
        this.navigator = navigator;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        buildPreferences();
        built = true;
        // The first onShow comes from here. Later ones come from the host page's attachPage.
        onShow();
    }

    abstract public void buildPreferences();
    abstract public void onShow();
    abstract public void onHide();
    abstract public String getTitle();

    // the screens' own names for the preference-fragment members
    public PreferenceManager getPageContext() {
        return getPreferenceManager();
    }

    public PreferenceManager getManager() {
        return getPreferenceManager();
    }

    public void addPreferences(int preferencesResId) {
        addPreferencesFromResource(preferencesResId);
    }

    public Preference findPref(String key) {
        return findPreference(key);
    }
}
