/*
 * Negative-button handler of the not-initialized dialog. It opens a follow-up message with only a
 * positive button, which greets the user by name and points them to the default hotel, so a
 * default hotel must be set. It then calls onFinish followed by onFailure on the callback, if
 * there is one.
 */
package com.fenlevex.common;

import android.content.DialogInterface;
import android.support.v4.app.ak;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.data.AlertDialogBuilder;

final class NotInitializedClickListener implements DialogInterface.OnClickListener {

    final ak activity;

    final ResultListener callback;

    NotInitializedClickListener(final ak activity, final ResultListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final AlertDialogBuilder dialog_params = new AlertDialogBuilder(activity);
        dialog_params.setMessage(App.getLocalizedText(R.string.discount_popup_dear_guest) + " " + App.getUserName() + ", "
                + App.getLocalizedText(R.string.for_initialized_in_hotel_go_to) + " "
                + App.getDefaultHotel().getName()
                + ", " + App.getLocalizedText(R.string.for_initialized_in_hotel_go_to_person));
        dialog_params.setPositiveText(App.getLocalizedText(R.string.positive_alert_dialog));
        AppUtils.showDialog(dialog_params.build());

        // The callback is called right after the follow-up dialog is shown, not when that dialog
        // closes.
        if (callback != null) {
            callback.onFinish();
            callback.onFailure();
        }
    }
}
