package com.fenlevex;

import android.app.NotificationManager;

/** Ends the LED notification (id 2) that showLedNotification lit. */
class HandlerCallback implements Runnable {
    final NotificationManager notificationManager;

    HandlerCallback(NotificationManager notificationManager) {
        this.notificationManager = notificationManager;
    }

    @Override
    public void run() {
        // Id 2 must match the id the LED notification was posted with, or it stays lit.
        notificationManager.cancel(2);
    }
}
