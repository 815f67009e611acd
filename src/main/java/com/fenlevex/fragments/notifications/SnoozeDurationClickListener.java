/*
 * Shows the duration options in a single-choice dialog, stores the picked position in
 * settings.typeOfDuration and refreshes the duration text.
 */
package com.fenlevex.fragments.notifications;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.fenlevex.App;
import com.fenlevex.R;

import java.util.List;

// chooses how long the alarm sounds
class SnoozeDurationClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    final NotificationSettingsFragment fragment;

    SnoozeDurationClickListener(NotificationSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        List<String> options = fragment.getDurationOptions(0, true);
        // typeOfDuration serves as the checked position, so it stays an index into the list from
        // getDurationOptions(0, true); a pick writes back the position, for example 2 for the
        // third option.
        new AlertDialog.Builder(fragment.getActivity())
                .setTitle(App.getLocalizedText(R.string.notification_alarm_duration))
                .setSingleChoiceItems(options.toArray(new CharSequence[options.size()]), fragment.settings.typeOfDuration, this)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.settings.typeOfDuration = which;
        fragment.updateDurationText();
        dialog.dismiss();
    }
}
