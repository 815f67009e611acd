/*
 * Shows the vibration pattern labels in a single-choice dialog with the current pattern checked,
 * and stores the picked position as the pattern.
 */
package com.fenlevex.fragments.notifications;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.data.notifications.NotificationHelper;

// chooses the vibration pattern of the alarm
class VibrationPatternClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    final NotificationSettingsFragment fragment;

    VibrationPatternClickListener(NotificationSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(fragment.getActivity())
                .setTitle(App.getLocalizedText(R.string.settings_vibro))
                .setSingleChoiceItems(NotificationHelper.vibroPatternLabels(), fragment.indexOfVibroPattern(fragment.getVibroPatternName()), this)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The pattern is the position in vibroPatternLabels, for example 0 for the first label, so
        // the label order must stay fixed. The value -1, set by SoundTypeClickListener, means
        // vibration is off.
        fragment.settings.setVibroPattern(which);
        fragment.vibroValue.setText(fragment.getVibroPatternName());
        dialog.dismiss();
    }
}
