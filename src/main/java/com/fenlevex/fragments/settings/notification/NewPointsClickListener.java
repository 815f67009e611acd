/*
 * Opens the notification settings screen for new points when its switch row is clicked. It loads
 * the settings for the fixed id -109 through NotificationSettingsDao.getOrCreate, turns the
 * same-settings option off, sets the localized title and navigates with the fragment's navigator
 * as found at click time.
 */
package com.fenlevex.fragments.settings.notification;

import android.view.View;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.data.notifications.NotificationSettingsDao;
import com.fenlevex.fragments.notifications.NotificationSettingsFragment;

class NewPointsClickListener implements View.OnClickListener {
    final NotificationFragment fragment;

    NewPointsClickListener(NotificationFragment notificationFragment) {
        this.fragment = notificationFragment;
    }

    @Override
    public void onClick(View v) {
        NotificationSettingsFragment settingsFragment = new NotificationSettingsFragment();
        settingsFragment.setSettings(NotificationSettingsDao.getOrCreate(-109));
        settingsFragment.setShowSameSettings(false);
        settingsFragment.setTitle2(App.getLocalizedText(R.string.settings_new_points));
        this.fragment.navigator.navigateTo(settingsFragment);
    }
}
