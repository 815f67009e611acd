/*
 * When the dialog is shown, this recolors the views the dialog returns for -1 and -2 (the values
 * of DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE) with the topbar_background color,
 * skipping any that are null.
 */
package com.fenlevex.common;

import android.content.DialogInterface;
import android.support.v7.app.s;

import com.fenlevex.App;
import com.fenlevex.R;

final class ListDialogButtonColorListener implements DialogInterface.OnShowListener {
    final s dialog;

    ListDialogButtonColorListener(s dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        if (this.dialog.a(-1) != null) {
            this.dialog.a(-1).setTextColor(App.getInstance2().getResources().getColor(R.color.topbar_background));
        }
        if (this.dialog.a(-2) != null) {
            this.dialog.a(-2).setTextColor(App.getInstance2().getResources().getColor(R.color.topbar_background));
        }
    }
}
