/*
 * Shows a stored popup message with its notification settings once a request for change records
 * succeeds; the returned records are not used, and a failure shows nothing.
 */
package com.fenlevex.data.changes;

import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.data.notifications.NotificationSettings;

import java.util.List;

final class MessagesLoadedCallback
    implements ResponseCallback<List<ChangeRecord>> {

    /**
     * Message and settings go straight to ChangeProcessor.showPopupMessage; neither is checked for
     * null here.
     */
    final ScheduledMessage message;
    final NotificationSettings settings;

    MessagesLoadedCallback(ScheduledMessage message,
               NotificationSettings settings) {
        this.message = message;
        this.settings = settings;
    }

    @Override
    public void onSuccess(TypedApiRequest<List<ChangeRecord>> req,
                          List<ChangeRecord> data) {
        ChangeProcessor.showPopupMessage(message, settings);
    }

    @Override
    public void onError(TypedApiRequest<List<ChangeRecord>> req) {
        // ignore
    }
}
