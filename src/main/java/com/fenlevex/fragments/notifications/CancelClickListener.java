/*
 * Leaves the settings page through dispatchBack without storing anything, unlike the ready button,
 * which calls createOrUpdate.
 */
package com.fenlevex.fragments.notifications;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final NotificationSettingsFragment fragment;

    CancelClickListener(NotificationSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dispatchBack();
    }
}
