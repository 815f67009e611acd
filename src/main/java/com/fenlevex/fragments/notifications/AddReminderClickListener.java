/*
 * Opens a nested NotificationSettingsFragment on the end part of this page's settings, with
 * setShowSameSettings(false) and a title from getEndText. The steps match AddAlarmClickListener,
 * with end in place of begin.
 */
package com.fenlevex.fragments.notifications;

import android.view.View;

// opens the settings of the reminder at the end
class AddReminderClickListener implements View.OnClickListener {
    final NotificationSettingsFragment fragment;

    AddReminderClickListener(NotificationSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NotificationSettingsFragment endFragment = new NotificationSettingsFragment();
        endFragment.setSettings(fragment.settings.end);
        endFragment.setShowSameSettings(false);
        endFragment.setTitle2(fragment.settings.getEndText());
        fragment.getListener().openFragment(endFragment);
    }
}
