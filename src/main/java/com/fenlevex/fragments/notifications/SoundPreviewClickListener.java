package com.fenlevex.fragments.notifications;

import android.view.View;

import com.fenlevex.App;

// the ready button: the settings of a notification type (negative ids) are stored; alarm settings of a page
// are stored with their page
class SoundPreviewClickListener implements View.OnClickListener {
    final NotificationSettingsFragment fragment;

    SoundPreviewClickListener(NotificationSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Only notification types (negative ids) are stored here; both paths then go back.
        if (fragment.settings.generatedId < 0) {
            App.notificationStore.createOrUpdate(fragment.settings);
        }
        fragment.dispatchBack();
    }
}
