/*
 * Opens a nested NotificationSettingsFragment on the begin part of this page's settings, through
 * the fragment's listener. It calls setShowSameSettings(false) and is titled with getBeginText.
 */
package com.fenlevex.fragments.notifications;

import android.view.View;

// opens the settings of the alarm at the beginning
class AddAlarmClickListener implements View.OnClickListener {
    final NotificationSettingsFragment fragment;

    AddAlarmClickListener(NotificationSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NotificationSettingsFragment beginFragment = new NotificationSettingsFragment();
        beginFragment.setSettings(fragment.settings.begin);
        beginFragment.setShowSameSettings(false);
        beginFragment.setTitle2(fragment.settings.getBeginText());
        fragment.getListener().openFragment(beginFragment);
    }
}
