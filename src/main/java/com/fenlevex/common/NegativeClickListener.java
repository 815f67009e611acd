/*
 * Negative-button handler for dialogs built from a DialogParametr. It dismisses the dialog first,
 * then passes the click to the parameter's negative listener if one is set.
 */
package com.fenlevex.common;

import android.content.DialogInterface;

import com.fenlevex.data.DialogParametr;

final class NegativeClickListener implements DialogInterface.OnClickListener {

    final DialogParametr parametr;

    NegativeClickListener(final DialogParametr parametr) {
        this.parametr = parametr;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        if (parametr.getNegativeListener() != null) {
            parametr.getNegativeListener().onClick(dialog, which);
        }

    }

}
