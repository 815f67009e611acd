/*
 * Shows the LED colour names in a single-choice dialog with the current colour checked, and writes
 * the picked colour back to the settings.
 */
package com.fenlevex.fragments.notifications;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.data.notifications.NotificationHelper;

// chooses the colour of the LED that blinks with the alarm
class ReminderRepeatClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    final NotificationSettingsFragment fragment;

    ReminderRepeatClickListener(NotificationSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String[] colors = NotificationHelper.ledColorNames();
        int selected = -1;
        for (int i = 0; i < colors.length; i++) {
            // When no name matches, the index stays -1 and no item is checked; with duplicate
            // names the last match wins.
            if (colors[i].equals(fragment.settings.getLedColorName())) selected = i;
        }
        new AlertDialog.Builder(fragment.getActivity())
                .setTitle(App.getLocalizedText(R.string.led))
                .setSingleChoiceItems(colors, selected, this)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // ledColorNames is called again here, so it must return the same order as when the dialog
        // was built, or which points at another colour.
        fragment.settings.setLedColor(NotificationHelper.parseLedColor(NotificationHelper.ledColorNames()[which]));
        fragment.ledValue.setText(fragment.settings.getLedColorName());
        dialog.dismiss();
    }
}
