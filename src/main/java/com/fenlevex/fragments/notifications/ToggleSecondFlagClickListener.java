/*
 * Flips settings.showPopup on each click and redraws it with updatePopup. Nothing is stored here,
 * so two clicks restore it.
 */
package com.fenlevex.fragments.notifications;

import android.view.View;

class ToggleSecondFlagClickListener implements View.OnClickListener {
    final NotificationSettingsFragment fragment;

    ToggleSecondFlagClickListener(NotificationSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.settings.showPopup = !fragment.settings.showPopup;
        fragment.updatePopup();
    }
}
