/*
 * Shows a multi-choice dialog with three fixed entries: position 0 sound, 1 vibration, 2 LED. The
 * boxes are checked from the current settings, and each tick is applied at once.
 */
package com.fenlevex.fragments.notifications;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.fenlevex.App;
import com.fenlevex.R;

// chooses how the alarm shows itself: sound, vibration, LED (any of them)
class SoundTypeClickListener implements View.OnClickListener, DialogInterface.OnMultiChoiceClickListener {
    final NotificationSettingsFragment fragment;

    SoundTypeClickListener(NotificationSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CharSequence[] types = new CharSequence[]{
                App.getLocalizedText(R.string.notification_type_of_alarm_sound),
                App.getLocalizedText(R.string.settings_vibro),
                App.getLocalizedText(R.string.led)};
        // Vibration counts as on when the pattern is anything but -1.
        boolean[] checked = new boolean[]{
                fragment.settings.isSoundOn, fragment.settings.getVibroPattern() != -1, fragment.settings.isLedOn()};
        new AlertDialog.Builder(fragment.getActivity())
                .setTitle(App.getLocalizedText(R.string.notification_alarm_type_of_alarm))
                .setMultiChoiceItems(types, checked, this)
                .setPositiveButton(App.getLocalizedText(R.string.dialog_caps_ok), null)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        if (which == 0) fragment.settings.isSoundOn = isChecked;
        // Ticking vibration sets pattern 0, the first label in VibrationPatternClickListener's
        // list; unticking sets -1.
        if (which == 1) fragment.settings.setVibroPattern(isChecked ? 0 : -1);
        if (which == 2) fragment.settings.setLedOn(isChecked);
        // Texts and views refresh after every tick. The OK button has no listener and only closes
        // the dialog, because the changes are already applied.
        fragment.typeOfAlarmValue.setText(fragment.settings.getAlarmTypeText());
        fragment.updateAlarmViews();
    }
}
