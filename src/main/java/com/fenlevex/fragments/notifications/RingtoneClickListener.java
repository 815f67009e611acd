/*
 * Lists the ringtones from NotificationHelper in a single-choice dialog with the current sound
 * checked, and stores the picked ringtone's value as the sound.
 */
package com.fenlevex.fragments.notifications;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.data.notifications.NamedValue;
import com.fenlevex.data.notifications.NotificationHelper;

import java.util.List;

// chooses the ringtone of the alarm
class RingtoneClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    final NotificationSettingsFragment fragment;
    /**
     * Kept from opening to picking, so the picked index refers to the list that built the dialog;
     * it is reloaded on every open.
     */
    List<NamedValue> ringtones;

    RingtoneClickListener(NotificationSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ringtones = NotificationHelper.listRingtones();
        CharSequence[] names = new CharSequence[ringtones.size()];
        int selected = -1;
        for (int i = 0; i < ringtones.size(); i++) {
            names[i] = ringtones.get(i).name;
            // An entry with a null value is never checked; picking one sets the sound to null.
            if (ringtones.get(i).value != null && ringtones.get(i).value.equals(fragment.settings.sound)) selected = i;
        }
        new AlertDialog.Builder(fragment.getActivity())
                .setTitle(App.getLocalizedText(R.string.notification_alarm_sound))
                .setSingleChoiceItems(names, selected, this)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.settings.setSound(ringtones.get(which).value);
        fragment.updateSoundText();
        dialog.dismiss();
    }
}
