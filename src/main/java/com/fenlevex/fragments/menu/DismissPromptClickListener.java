/*
 * Dialog button handler that resets MainActivity.lastTag to an empty string, whichever button was
 * pressed.
 */
package com.fenlevex.fragments.menu;

import android.content.DialogInterface;

import com.fenlevex.MainActivity;

final class DismissPromptClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainActivity.lastTag = "";
    }
}
