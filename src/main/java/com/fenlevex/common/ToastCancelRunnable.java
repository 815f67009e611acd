/*
 * Cancels the held toast when run; showToast posts it one second after showing the toast.
 */
package com.fenlevex.common;

import android.widget.Toast;

final class ToastCancelRunnable implements Runnable {

    final Toast toast_dialog;

    ToastCancelRunnable(final Toast toast_dialog) {
        this.toast_dialog = toast_dialog;
    }

    @Override
    public void run() {
        toast_dialog.cancel();
	}
}
