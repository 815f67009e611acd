/*
 * Dialog button handler that empties MainActivity.lastTag, whichever button was pressed.
 */
package com.fenlevex.fragments.menu;

import android.content.DialogInterface;

import com.fenlevex.MainActivity;

final class ResetPromptClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainActivity.lastTag = "";
    }
}
