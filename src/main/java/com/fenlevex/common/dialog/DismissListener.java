/*
 * Called by DialogBase.dismiss just before the dialog closes.
 */
package com.fenlevex.common.dialog;

public interface DismissListener {
    void onDismiss();
}
