/*
 * Finishes a deferred news delivery once the source change is resolved, repeating the
 * popup-or-notification choice of the task that created it.
 */
package com.fenlevex.data.changes;

import com.fenlevex.App;
import com.fenlevex.MainActivity;
import com.fenlevex.R;
import com.fenlevex.data.notifications.NotificationSettings;

class PopupCompletion implements CompletionListener {

    /**
     * The task supplies the notify flag and the change record, both read when the completion
     * fires.
     */
    final NewsPopupTask task;
    final NotificationSettings settings;
    final ScheduledMessage message;

    PopupCompletion(NewsPopupTask task,
                    NotificationSettings settings,
                    ScheduledMessage message) {
        this.task = task;
        this.settings = settings;
        this.message = message;
    }

    @Override
    public void onFinished() {
        // showPopup is read now, at completion, so a change to the settings while the source was
        // resolving takes effect.
        if (settings.showPopup) {
            if (task.notify) {
                if (App.getInstance2().getApplicationInfo().targetSdkVersion
                    > 22) {
                    ChangeProcessor.access$3300(settings);
                } else {
                    App.showNotificationCompat(App.getInstance2(), null,
                        "", settings, null, false);
                }
            }
            ChangeProcessor.showPopupMessage(message, settings);
        } else {
            // With popups off, the message becomes the notification content and is posted only
            // when the task's notify flag is set.
            settings.setTitle(message.getTitle());
            settings.setHfChanges(task.record);
            settings.setSmallIcon(R.drawable.open_close_alarm_icon);
            settings.setContentText(message.getText());
            settings.setAction(MainActivity.ACTION_SHOW_POPUP);
            if (task.notify) {
                App.showNotification(App.getInstance2(), null, "",
                    settings, null, true);
            }
        }
    }
}
