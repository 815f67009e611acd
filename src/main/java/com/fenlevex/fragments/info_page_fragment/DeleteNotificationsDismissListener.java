/*
 * Negative-button handler of the delete-all dialog. It does nothing itself, so choosing no leaves
 * every notification as it was.
 */
package com.fenlevex.fragments.info_page_fragment;

import android.content.DialogInterface;

class DeleteNotificationsDismissListener implements DialogInterface.OnClickListener {
    final DeleteNotificationsMenuListener menuListener;

    DeleteNotificationsDismissListener(DeleteNotificationsMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
