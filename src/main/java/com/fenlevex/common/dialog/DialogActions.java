/*
 * Callbacks for confirming or cancelling a dialog action.
 */
package com.fenlevex.common.dialog;

public interface DialogActions {
    void onConfirm();

    void onCancel();
}
