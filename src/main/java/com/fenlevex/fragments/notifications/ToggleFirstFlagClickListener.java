/*
 * Flips settings.wakeUpScreen on each click and redraws it with updateTurnOnScreen. Nothing is
 * stored here, and a second click restores the old value.
 */
package com.fenlevex.fragments.notifications;

import android.view.View;

class ToggleFirstFlagClickListener implements View.OnClickListener {
    final NotificationSettingsFragment fragment;

    ToggleFirstFlagClickListener(NotificationSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.settings.wakeUpScreen = !fragment.settings.wakeUpScreen;
        fragment.updateTurnOnScreen();
    }
}
