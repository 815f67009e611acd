/*
 * When the awaited step finishes, passes the settings and change record held since construction to
 * ChangeProcessor.access$3400, in that order.
 */
package com.fenlevex.data.changes;

import com.fenlevex.data.notifications.NotificationSettings;

final class ReplyNotificationCompletion implements CompletionListener {

    final NotificationSettings settings;
    final ChangeRecord record;

    ReplyNotificationCompletion(NotificationSettings settings,
              ChangeRecord record) {
        this.settings = settings;
        this.record = record;
    }

    @Override
    public void onFinished() {
        ChangeProcessor.access$3400(settings, record);
    }
}
