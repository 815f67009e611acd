/*
 * Builds the sync settings screen by inflating the sync XML, then filling three list preferences
 * with localized option arrays and retitling one checkbox. For each list, the same array serves as
 * both entries and entry values, so the stored value is the visible label text. Its summary is
 * kept in step with that value by a change listener. Only the hotel update interval listener goes
 * further and broadcasts ChangesServise.timerChangeAction.
 */
package com.fenlevex.fragments.settings;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.notification_web_socket.ChangesServise;

public class SyncSettingsFragment extends SettingsScreen {

    public SyncSettingsFragment() { }

    @Override
    public void buildPreferences() {
        addPreferencesFromResource(R.xml.sync);

        // Seven options; because the same array is passed as entry values, what gets persisted is
        // the label in the language active at the time, not a language-neutral code.
        String []aps = new String[]{
                App.getLocalizedText(R.string.settings_system_sync_everytime_when_login),
                App.getLocalizedText(R.string.settings_system_sync_online),
                App.getLocalizedText(R.string.settings_system_sync_every_5_min),
                App.getLocalizedText(R.string.settings_system_sync_every_15_min),
                App.getLocalizedText(R.string.settings_system_sync_every_30_min),
                App.getLocalizedText(R.string.settings_system_sync_every_60_min),
                App.getLocalizedText(R.string.settings_system_sync_by_demand),
        };

        ListPreference listPreference = (ListPreference)findPreference("system_sync_on");
        listPreference.setTitle(App.getLocalizedText(R.string.sync_on));
        listPreference.setDialogTitle(App.getLocalizedText(R.string.sync_on));
        listPreference.setNegativeButtonText(App.getLocalizedText(R.string.negative_alert_dialog));
        listPreference.setEntryValues(aps);
        listPreference.setEntries(aps);
        // When nothing is stored yet, setValueIndex(0) selects and persists the first option. This
        // means the summary set next never receives null.
        if (listPreference.getValue() == null) listPreference.setValueIndex(0);
        listPreference.setSummary(listPreference.getValue());
        listPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object o) {
                // The summary is updated from the incoming value before it is saved; returning
                // true lets the ListPreference accept and persist it, whereas false would reject
                // the change and leave the summary out of step.
                preference.setSummary(o.toString());
                return true;
            }
        });

        // The local aps is reused for the next list; each ListPreference keeps the array it was
        // given, so reassigning the variable does not alter the earlier list.
        aps = new String[]{
                App.getLocalizedText(R.string.settings_system_sync_smartphone),
                App.getLocalizedText(R.string.settings_system_sync_smartphone_and_server),
        };
        listPreference = (ListPreference)findPreference("system_sync_private_settings");
        listPreference.setTitle(App.getLocalizedText(R.string.sync_private_settings));
        listPreference.setDialogTitle(App.getLocalizedText(R.string.sync_private_settings));
        listPreference.setNegativeButtonText(App.getLocalizedText(R.string.negative_alert_dialog));
        listPreference.setEntries(aps);
        listPreference.setEntryValues(aps);
        if (listPreference.getValue() == null) listPreference.setValueIndex(0);
        listPreference.setSummary(listPreference.getValue());
        listPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object o) {
                preference.setSummary(o.toString());
                return true;
            }
        });

        // The key must name a CheckBoxPreference in the sync XML or the cast fails.
        CheckBoxPreference checkBoxPreference = (CheckBoxPreference)findPreference("system_wifi_download");
        checkBoxPreference.setTitle(App.getLocalizedText(R.string.wifi_download));
        checkBoxPreference.setSummary(App.getLocalizedText(R.string.wifi_download_summary));
        checkBoxPreference.setDefaultValue(false);

        // Eleven interval options, from 15 seconds to 12 hours, at indexes 0 to 10.
        aps = new String[]{
                App.getLocalizedText(R.string.settings_sync_hotel_every_15_sec),
                App.getLocalizedText(R.string.settings_sync_hotel_every_20_sec),
                App.getLocalizedText(R.string.settings_sync_hotel_every_30_sec),
                App.getLocalizedText(R.string.settings_sync_hotel_every_60_sec),
                App.getLocalizedText(R.string.settings_sync_hotel_every_2_min),
                App.getLocalizedText(R.string.settings_sync_hotel_every_10_min),
                App.getLocalizedText(R.string.settings_sync_hotel_every_30_min),
                App.getLocalizedText(R.string.settings_sync_hotel_every_1_hour),
                App.getLocalizedText(R.string.settings_sync_hotel_every_4_hour),
                App.getLocalizedText(R.string.settings_sync_hotel_every_8_hour),
                App.getLocalizedText(R.string.settings_sync_hotel_every_12_hour),
        };
        listPreference = (ListPreference)findPreference("system_sync_update_hotel");
        listPreference.setTitle(App.getLocalizedText(R.string.system_sync_update_hotel));
        listPreference.setDialogTitle(App.getLocalizedText(R.string.system_sync_update_hotel));
        listPreference.setNegativeButtonText(App.getLocalizedText(R.string.negative_alert_dialog));
        listPreference.setEntryValues(aps);
        listPreference.setEntries(aps);
        // Index 10 is the last of the eleven entries, so the default hotel update interval is the
        // 12-hour option.
        if (listPreference.getValue() == null) listPreference.setValueIndex(10);
        listPreference.setSummary(listPreference.getValue());
        listPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object o) {
                preference.setSummary(o.toString());


                // The intent carries no extras, so its action alone signals that the interval
                // changed. It is sent through the application instance, not the activity.
                Intent intent = new Intent(ChangesServise.timerChangeAction);
                App.getInstance2().sendBroadcast(intent);

                return true;
            }
        });
    }

    /**
     * Nothing is refreshed on show or hide; the summaries are updated by the change listeners
     * instead.
     */
    @Override
    public void onShow() { }

    @Override
    public void onHide() { }

    /**
     * Provides the screen title from the sync string resource.
     */
    @Override
    public String getTitle() {
        return App.getLocalizedText(R.string.sync);
    }
}
