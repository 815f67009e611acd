/*
 * Flips settings.sameForBeginAndEnd on each click and lets updateModeViews redraw the page for the
 * new mode. Nothing is stored here.
 */
package com.fenlevex.fragments.notifications;

import android.view.View;

class ToggleThirdFlagClickListener implements View.OnClickListener {
    final NotificationSettingsFragment fragment;

    ToggleThirdFlagClickListener(NotificationSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.settings.sameForBeginAndEnd = !fragment.settings.sameForBeginAndEnd;
        fragment.updateModeViews();
    }
}
