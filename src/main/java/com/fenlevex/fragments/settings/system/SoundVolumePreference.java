/*
 * List preference of six volume levels whose values are percentages. loadVolumeLevels must run
 * before the dialog opens. Tapping a level plays a sample, and the positive button stores that
 * level and shows its label as the summary. The sample is the URI given to setSourceUri or, if
 * none, the default notification sound. A MediaPlayer lives from dialog preparation until
 * onDialogClosed releases it.
 */
package com.fenlevex.fragments.settings.system;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.ListPreference;
import android.util.AttributeSet;

import com.fenlevex.App;
import com.fenlevex.R;

import java.io.IOException;

/**
 * Lets the user pick a sound volume and plays a sample at the selected level.
 */
public class SoundVolumePreference extends ListPreference {
    int selectedIndex;
    private String sourceUri;

    public SoundVolumePreference(Context context, AttributeSet att) {
        super(context, att);
    }

    public SoundVolumePreference(Context context) {
        super(context);
    }

    public void loadVolumeLevels() {
        CharSequence[] entries = new String[]{
                App.getLocalizedText(R.string.sound_silent_mode),
                App.getLocalizedText(R.string.sound_level1),
                App.getLocalizedText(R.string.sound_level2),
                App.getLocalizedText(R.string.sound_level3),
                App.getLocalizedText(R.string.sound_level4),
                App.getLocalizedText(R.string.sound_level5)
        };
        // Values rise in steps of 20, in the same order as the labels; playAtVolume divides them
        // by 100.
        CharSequence[] volumeValues = new String[]{"0", "20", "40" ,"60" ,"80" ,"100"};
        this.setEntries(entries);
        this.setEntryValues(volumeValues);
    }

    private MediaPlayer player;

    /**
     * Optional; if unset when the first sample plays, the default notification sound's URI is
     * stored here and reused.
     */
    public void setSourceUri(String uri) {
        sourceUri = uri;
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        player = new MediaPlayer();
        CharSequence[] entries = getEntries();
        CharSequence[] entryValues = getEntryValues();

        if (entries == null || entryValues == null) {
            throw new IllegalStateException(
                    "ListPreference requires an entries array and an entryValues array.");
        }
        selectedIndex = findIndexOfValue(getValue());
        builder.setSingleChoiceItems(entries, selectedIndex,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Row taps update the selection and go through onClick, whose last branch
                        // plays the sample; the dialog stays open.
                        if (which >= 0) {
                            selectedIndex = which;
                            SoundVolumePreference.this.onClick(dialog, which);
                            if (which < 0)
                                dialog.dismiss();
                        }
                    }
                });
        builder.setPositiveButton(getPositiveButtonText(), this);
        builder.setNegativeButton(getNegativeButtonText(), this);
    }


    private void playAtVolume(int volume) throws IllegalArgumentException,
            IllegalStateException, IOException {

        if (sourceUri == null) {
            Uri u = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            sourceUri = u.toString();
        }

        player.reset();
        player.setDataSource(App.getInstance2(), Uri.parse(sourceUri));
        // Both channels get the same scale: "60" gives 0.6, and "0" plays silently.
        player.setVolume(volume / 100f, volume / 100f);
        player.prepare();
        player.start();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        // The positive button with a valid row stores the value. Row taps arrive with which >= 0,
        // which matches neither button constant, so they play a sample instead.
        if (which == DialogInterface.BUTTON_POSITIVE && selectedIndex >= 0) {
            setValueIndex(selectedIndex);
            setSummary(getEntries()[selectedIndex]);

        } else if (which != DialogInterface.BUTTON_NEGATIVE && which >= 0) {
            String volume = getEntryValues()[selectedIndex].toString();
            try {
                playAtVolume(Integer.parseInt(volume));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        // stop may throw in some player states; catching it lets release run, freeing the player
        // each time the dialog closes.
        try {
            player.stop();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        player.release();
    }
}
