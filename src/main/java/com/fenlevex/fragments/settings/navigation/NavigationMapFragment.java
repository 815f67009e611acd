/*
 * Builds the on-map settings screen: localized titles for a set of checkbox preferences, and an
 * outlet row that opens a detail screen of outlet types through OutletClickListener. The outlet
 * row is kept in a field because the click listener reads its key and title, and onShow rewrites
 * its summary each time the screen appears, so buildPreferences must run before either.
 */
package com.fenlevex.fragments.settings.navigation;

import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.fragments.settings.SettingsScreen;

public class NavigationMapFragment extends SettingsScreen {
    Preference outletPreference;

    @Override
    public void buildPreferences() {
        addPreferencesFromResource(R.xml.navigation_on_map);
        ((CheckBoxPreference) findPreference("restaurant")).setTitle(App.getLocalizedText(R.string.settings_navigationmap_restaurant));
        ((CheckBoxPreference) findPreference("bar")).setTitle(App.getLocalizedText(R.string.settings_navigationmap_bar));
        ((CheckBoxPreference) findPreference("pool")).setTitle(App.getLocalizedText(R.string.settings_navigationmap_pool));
        ((CheckBoxPreference) findPreference("sports_ground")).setTitle(App.getLocalizedText(R.string.settings_navigationmap_sports_ground));
        ((CheckBoxPreference) findPreference("garbage_can")).setTitle(App.getLocalizedText(R.string.settings_navigationmap_garbage_can));
        this.outletPreference = findPreference("outlet");
        this.outletPreference.setTitle(App.getLocalizedText(R.string.settings_navigationmap_outlet));
        // keys and titles are parallel by index; the flags read in onShow are the row key, an
        // underscore and each of these keys, such as outlet_220.
        String[] keys = new String[]{"220", "110", "12"};
        String[] titles = new String[]{App.getLocalizedText(R.string.settings_navigationmap_outlet_220), App.getLocalizedText(R.string.settings_navigationmap_outlet_110), App.getLocalizedText(R.string.settings_navigationmap_outlet_12)};
        this.outletPreference.setOnPreferenceClickListener(new OutletClickListener(this, keys, titles));
        ((CheckBoxPreference) findPreference("shower")).setTitle(App.getLocalizedText(R.string.settings_navigationmap_shower));
        ((CheckBoxPreference) findPreference("toilets")).setTitle(App.getLocalizedText(R.string.settings_navigationmap_toilets));
        ((CheckBoxPreference) findPreference("staff")).setTitle(App.getLocalizedText(R.string.settings_navigationmap_staff));
        ((CheckBoxPreference) findPreference("guests")).setTitle(App.getLocalizedText(R.string.settings_navigationmap_guests));
    }

    @Override
    public void onShow() {
        PreferenceManager prefMgr = getPreferenceManager();
        // Without a preference manager, the summary is left unchanged.
        if (prefMgr != null) {
            boolean outlet_220 = prefMgr.getSharedPreferences().getBoolean("outlet_220", false);
            boolean outlet_110 = prefMgr.getSharedPreferences().getBoolean("outlet_110", false);
            boolean outlet_12 = prefMgr.getSharedPreferences().getBoolean("outlet_12", false);
            StringBuilder stringBuilder = new StringBuilder();
            if (outlet_220) {
                stringBuilder.append(App.getLocalizedText(R.string.settings_navigationmap_outlet_220)).append(", ");
            }
            if (outlet_110) {
                stringBuilder.append(App.getLocalizedText(R.string.settings_navigationmap_outlet_110)).append(", ");
            }
            if (outlet_12) {
                stringBuilder.append(App.getLocalizedText(R.string.settings_navigationmap_outlet_12)).append(", ");
            }
            // drop the trailing ", "
            if (stringBuilder.length() > 0) {
                // Each selected label is appended with a separator, so the last two characters are
                // removed. With 220 and 12 on, "L220, L12, " becomes "L220, L12". The length check
                // keeps an empty builder from a delete with a negative start, which would throw.
                stringBuilder.delete(stringBuilder.length() - 2, stringBuilder.length());
            }
            this.outletPreference.setSummary(stringBuilder);
        }
    }

    @Override
    public void onHide() {
    }

    @Override
    public String getTitle() {
        // Uses the same title as the parent navigation screen.
        return App.getLocalizedText(R.string.navigation);
    }
}
