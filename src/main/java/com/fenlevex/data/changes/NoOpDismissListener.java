/*
 * Dialog button handler whose click has no effect beyond the dialog's own handling.
 */
package com.fenlevex.data.changes;

import android.content.DialogInterface;

final class NoOpDismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // ignore
    }
}
