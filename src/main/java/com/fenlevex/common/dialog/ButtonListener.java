/*
 * Callbacks for a dialog's negative and positive buttons, used by DialogBase.setButtons.
 */
package com.fenlevex.common.dialog;

public interface ButtonListener {
    void onNegative();

    void onPositive();
}
