/*
 * Delivers a points or discount transaction change as an in-app popup, a system notification, or
 * both, using the notification settings stored for the given type. With popups on, it may post a
 * system notification and then shows the transaction popup. With popups off, it builds a
 * notification text from the transaction and posts it only when notify is set.
 */
package com.fenlevex.data.changes;

import android.util.Log;

import com.fenlevex.App;
import com.fenlevex.MainActivity;
import com.fenlevex.R;
import com.fenlevex.common.AppUtils;
import com.fenlevex.data.marketing.BalanceTransaction;
import com.fenlevex.data.notifications.NotificationSettings;
import com.fenlevex.data.notifications.NotificationSettingsDao;

final class PointsPopupTask implements Runnable {

    final int type;
    final ChangeRecord record;
    final boolean notify;

    PointsPopupTask(int type, ChangeRecord record, boolean notify) {
        this.type = type;
        this.record = record;
        this.notify = notify;
    }

    @Override
    public void run() {
        NotificationSettings settings =
            NotificationSettingsDao.getOrCreate(type);
        Log.d("mylog657", "callPopupMessage oneChange=" + record);
        // Stored before branching so that either delivery path can reach the record through the
        // settings.
        settings.setHfChanges(record);

        if (settings.showPopup) {
            if (notify) {
                // Above target SDK 22 the notification goes through ChangeProcessor.access$3300;
                // older targets use the compat call.
                if (App.getInstance2().getApplicationInfo().targetSdkVersion > 22) {
                    ChangeProcessor.access$3300(settings);
                } else {
                    App.showNotificationCompat(App.getInstance2(),
                        null, "", settings, null, false);
                }
            }
            ChangeProcessor.showTransactionNotification(record, settings);
        } else {
            BalanceTransaction transaction =
                record.getTransaction();
            String text = "";
            // For "checks", the text shows the formatted discount amount followed by a fixed
            // character; other types show a plural count of the transaction amount.
            if ("checks".equals(record.changeType)) {
                // A missing transaction leaves the text empty and the title unchanged.
                if (transaction != null) {
                    text = App.getUserName() + ", "
                        + App.getLocalizedText(
                        R.string.popup_transaction_incoming_discount) + " "
                        + AppUtils.formatNumber(
                        transaction.discountAmount, false) + "\u0440";
                }
            } else {
                if (transaction != null) {
                    // The amount is truncated to an int for the plural form, so 12.7 is counted as
                    // 12.
                    text = App.getUserName() + ", "
                        + App.getLocalizedText(
                        R.string.popup_transaction_incoming) + " "
                        + AppUtils.formatPluralText("plurals_count_bals_",
                        (int) transaction.amount, true).toLowerCase();
                    // Only this branch sets the title, taken from the transaction's object name.
                    settings.setTitle(transaction.objectName);
                }
            }

            settings.setHfChanges(record);
            settings.setSmallIcon(R.drawable.open_close_alarm_icon);
            settings.setContentText(text);
            settings.setAction(MainActivity.ACTION_SHOW_POPUP);
            if (notify) {
                App.showNotification(App.getInstance2(), null,
                    "", settings, null, true);
            }
        }
    }
}
