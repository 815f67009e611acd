/*
 * Builds the navigation settings screen from the navigation XML resource, replaces titles and list
 * entries with localized text, and wires click and change listeners to helper classes in this
 * package. The location row's summary is computed from stored flags when the screen is built and
 * again on each showing, so choices made on its detail screen appear on return. The map
 * orientation list gets its first value when nothing is stored.
 */
package com.fenlevex.fragments.settings.navigation;

import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.fragments.settings.SettingsScreen;
import com.fenlevex.fragments.settings.SuperSwitchPreference;

import java.util.ArrayList;
import java.util.List;

public class NavigationFragment extends SettingsScreen {
    @Override
    public void buildPreferences() {
        addPreferencesFromResource(R.xml.navigation);
        ((PreferenceCategory) findPreference("navigation_category")).setTitle(App.getLocalizedText(R.string.navigation));
        updateLocationSummary();
        Preference show_on_map = findPreference("show_on_map");
        show_on_map.setTitle(App.getLocalizedText(R.string.settings_navigation_show_on_map));
        show_on_map.setOnPreferenceClickListener(new ShowOnMapClickListener(this));
        CheckBoxPreference navigation_hotel = (CheckBoxPreference) findPreference("navigation_hotel");
        navigation_hotel.setTitle(App.getLocalizedText(R.string.settings_navigation_navigation_hotel));
        navigation_hotel.setSummary(App.getLocalizedText(R.string.settings_navigation_navigation_hotel_summary));
        ListPreference map_orientation = (ListPreference) findPreference("map_orientation");
        map_orientation.setTitle(App.getLocalizedText(R.string.settings_navigation_map_orientation));
        map_orientation.setDialogTitle(App.getLocalizedText(R.string.settings_navigation_map_orientation));
        map_orientation.setNegativeButtonText(App.getLocalizedText(R.string.negative_alert_dialog));
        // The entry values are fixed keys that do not depend on language, while the entries at the
        // same index are localized labels; both arrays must keep the same order and length.
        CharSequence[] entryValues = new String[]{"map_orientation_top_north", "map_orientation_bottom_enter"};
        map_orientation.setEntries(new String[]{App.getLocalizedText(R.string.map_orientation_top_north), App.getLocalizedText(R.string.map_orientation_bottom_enter)});
        map_orientation.setEntryValues(entryValues);
        map_orientation.setOnPreferenceChangeListener(new MapOrientationChangeListener(this, map_orientation));
        // With no stored value, the first entry is selected so the summary below has a label to
        // show; setValueIndex relies on the entry values set above.
        if (map_orientation.getValue() == null && map_orientation.getEntryValues().length > 0) {
            map_orientation.setValueIndex(0);
        }
        // Set directly because the change listener only runs on a choice made in the dialog, not
        // on setValueIndex or on load.
        map_orientation.setSummary(map_orientation.getEntry());
    }

    @Override
    public void onShow() {
        // Recomputed on each showing so flags changed on the location detail screen are reflected.
        updateLocationSummary();
    }

    @Override
    public void onHide() {
    }

    @Override
    public String getTitle() {
        return App.getLocalizedText(R.string.navigation);
    }

    /**
     * Joins, with commas, the titles whose flags are on, in the fixed order nobody, all, family,
     * friends, groups. With family and groups on, the summary is titles[2] + ", " + titles[4];
     * with none on, it is empty. Each flag read is the row key, an underscore and an entry of
     * keys, the same prefix and keys handed to the detail screen.
     */
    private void updateLocationSummary() {
        // Starts at 1 because the first title is appended before the loop.
        int i = 1;
        SuperSwitchPreference navigation_location = (SuperSwitchPreference) findPreference("navigation_location");
        navigation_location.setTitle(App.getLocalizedText(R.string.location));
        String[] titles = new String[]{App.getLocalizedText(R.string.setttings_navigation_nobody), App.getLocalizedText(R.string.setttings_navigation_all), App.getLocalizedText(R.string.setttings_navigation_family), App.getLocalizedText(R.string.setttings_navigation_friends), App.getLocalizedText(R.string.setttings_navigation_groups)};
        String[] keys = new String[]{"nobody", "all", "family", "friends", "groups"};
        Boolean location_nobody = Boolean.valueOf(PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("navigation_location_nobody", false));
        Boolean location_all = Boolean.valueOf(PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("navigation_location_all", false));
        Boolean location_family = Boolean.valueOf(PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("navigation_location_family", false));
        Boolean location_friends = Boolean.valueOf(PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("navigation_location_friends", false));
        Boolean location_groups = Boolean.valueOf(PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("navigation_location_groups", false));
        List<String> list = new ArrayList<>();
        if (location_nobody.booleanValue()) {
            list.add(titles[0]);
        }
        if (location_all.booleanValue()) {
            list.add(titles[1]);
        }
        if (location_family.booleanValue()) {
            list.add(titles[2]);
        }
        if (location_friends.booleanValue()) {
            list.add(titles[3]);
        }
        if (location_groups.booleanValue()) {
            list.add(titles[4]);
        }
        StringBuilder summary = new StringBuilder();
        if (list.size() > 0) {
            summary.append(list.get(0));
            while (i < list.size()) {
                summary.append(", ").append(list.get(i));
                i++;
            }
        }
        navigation_location.setSummary(summary);
        // A new listener replaces the previous one on every call and carries the current arrays.
        navigation_location.setClickListener(new LocationClickListener(this, navigation_location, keys, titles));
    }
}
