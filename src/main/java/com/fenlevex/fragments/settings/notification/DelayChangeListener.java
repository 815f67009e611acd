/*
 * Shows the newly chosen delay as the summary. The delay list's values are its localized labels,
 * so the value text is the label, and returning true lets the value be stored.
 */
package com.fenlevex.fragments.settings.notification;

import android.preference.Preference;

class DelayChangeListener implements Preference.OnPreferenceChangeListener {
    final NotificationFragment fragment;

    DelayChangeListener(NotificationFragment notificationFragment) {
        this.fragment = notificationFragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        preference.setSummary(newValue.toString());
        return true;
    }
}
