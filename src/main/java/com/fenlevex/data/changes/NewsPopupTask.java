/*
 * Delivers a news change to the user as an in-app popup, a system notification, or both, driven by
 * the notification settings kept under a fixed id. The change record is stored in those settings
 * first. If the record has no source change, delivery happens at once. Otherwise
 * ChangeProcessor.access$3200 runs first, and PopupCompletion performs the same delivery when it
 * finishes.
 */
package com.fenlevex.data.changes;

import android.util.Log;

import com.fenlevex.App;
import com.fenlevex.MainActivity;
import com.fenlevex.R;
import com.fenlevex.data.notifications.NotificationSettings;
import com.fenlevex.data.notifications.NotificationSettingsDao;

final class NewsPopupTask implements Runnable {
    final ChangeRecord record;
    final boolean notify;

    NewsPopupTask(ChangeRecord record, boolean notify) {
        this.record = record;
        this.notify = notify;
    }

    @Override
    public void run() {
        final ScheduledMessage message = record.getPopupMessage();

        NotificationSettings settings =
            NotificationSettingsDao
                .getOrCreate(-103);
        Log.d("mylog657", "callPopupMessage oneChange=" + record);
        // Must precede the source check below, which reads the record back from the settings.
        settings.setHfChanges(record);

        // without a source change the popup is shown right away,
        // otherwise the change is resolved first
        if (settings.getHfChanges().getSourceChange() == null) {

            if (settings.showPopup) {
                if (notify) {
                    // Above target SDK 22 the notification goes through
                    // ChangeProcessor.access$3300; older targets use the compat call.
                    if (App.getInstance2().getApplicationInfo()
                        .targetSdkVersion > 22) {
                        ChangeProcessor.access$3300(settings);
                    } else {
                        App.showNotificationCompat(App.getInstance2(),
                            null, "", settings, null, false);
                    }
                }
                ChangeProcessor.showPopupMessage(message, settings);
            } else {
                // With popups off, the message title and text become notification content, with
                // the action that opens the popup later; nothing is posted unless notify is set.
                settings.setTitle(message.getTitle());
                settings.setHfChanges(record);
                settings.setSmallIcon(R.drawable.open_close_alarm_icon);
                settings.setContentText(message.getText());
                settings.setAction(MainActivity.ACTION_SHOW_POPUP);
                if (notify) {
                    App.showNotification(App.getInstance2(), null,
                        "", settings, null, true);
                }
            }
        } else {
            ChangeProcessor.access$3200(record, settings,
                new PopupCompletion(this, settings, message));
        }
    }
}
