/*
 * Positive-button handler of the delete-all-notifications dialog. For each notification that
 * findNotifications returns for infoBlock4, it removes the stored record and cancels its alarms,
 * then refreshes the pager and hides the delete menu entry.
 */
package com.fenlevex.fragments.info_page_fragment;

import android.content.DialogInterface;

import com.fenlevex.App;
import com.fenlevex.data.notifications.NotificationHelper;
import com.fenlevex.data.notifications.NotificationSettings;

import java.util.Iterator;

class DeleteNotificationsClickListener implements DialogInterface.OnClickListener {
    final DeleteNotificationsMenuListener menuListener;

    DeleteNotificationsClickListener(DeleteNotificationsMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        Iterator iterator = App.notificationStore.findNotifications(menuListener.fragment.infoBlock4).iterator();
        while (iterator.hasNext()) {
            NotificationSettings notificationsettings = (NotificationSettings) iterator.next();
            // The local settings object is still passed to cancelAlarms after its stored record
            // has been deleted.
            App.notificationStore.deleteNotification(notificationsettings);
            NotificationHelper.cancelAlarms(notificationsettings, 3);
        }
        // pagerAdapter is null before the pager exists, and the refresh is skipped in that case.
        if (menuListener.fragment.pagerAdapter != null) {
            menuListener.fragment.pagerAdapter.refresh();
        }
        menuListener.fragment.deleteAllNotificationItem.setVisible(false);
    }
}
