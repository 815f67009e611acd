/*
 * List preference whose choices are the sounds the RingtoneManager knows. loadRingtones stores
 * titles as entries and URIs as values, and it must run before the dialog opens or
 * onPrepareDialogBuilder throws. Each time the dialog opens a new MediaPlayer is made, and tapping
 * a row previews that sound on the notification stream. The positive button saves the chosen URI,
 * updates the summary and notifies the change listener, and closing the dialog stops and releases
 * the player.
 */
package com.fenlevex.fragments.settings.system;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.preference.ListPreference;
import android.util.AttributeSet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Displays a list of ringtones
 */
public class CustomRingtonePreference extends ListPreference {
    /**
     * Row index in the open dialog; -1 when the stored value matches no entry, so nothing plays
     * and the positive button saves nothing.
     */
    int selectedIndex;

    public CustomRingtonePreference(Context context, AttributeSet att) {
        super(context, att);
    }

    public CustomRingtonePreference(Context context) {
        super(context);
    }

    /**
     * Fills the entries with the titles and the entry values with the URIs
     * of all sounds known to the RingtoneManager.
     */
    public void loadRingtones() {
        RingtoneManager ringtoneMgr = new RingtoneManager(getContext());
        ringtoneMgr.setType(RingtoneManager.TYPE_ALL);

        Cursor alarmsCursor = ringtoneMgr.getCursor();
        List<String> alarms = new ArrayList<String>();
        List<String> uris = new ArrayList<String>();

        // Titles and URIs are appended in the same loop, so index i of the entries names the URI
        // at index i of the values.
        alarmsCursor.moveToFirst();
        while (!alarmsCursor.isAfterLast()) {
            alarms.add(alarmsCursor.getString(RingtoneManager.TITLE_COLUMN_INDEX));
            uris.add(ringtoneMgr.getRingtoneUri(alarmsCursor.getPosition()).toString());
            alarmsCursor.moveToNext();
        }
        alarmsCursor.close();

        // set up preference
        this.setEntryValues(uris.toArray(new CharSequence[uris.size()]));
        this.setEntries(alarms.toArray(new CharSequence[alarms.size()]));
    }

    /**
     * Created in onPrepareDialogBuilder and released in onDialogClosed, so it is only usable while
     * the dialog is open.
     */
    private MediaPlayer player;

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
                        // Non-negative values are row taps, which remember the row and preview it
                        // without closing; negative values are buttons, forwarded to onClick and
                        // then dismissed.
                        if (which >= 0) {
                            selectedIndex = which;
                            playSelected();
                        } else {
                            CustomRingtonePreference.this.onClick(dialog, which);
                            dialog.dismiss();
                        }
                    }
                });
        builder.setPositiveButton(getPositiveButtonText(), this);
        builder.setNegativeButton(getNegativeButtonText(), this);
    }

    private void playRingtone(String uri) throws IllegalArgumentException,
            IllegalStateException, IOException {
        // reset returns the reused player to idle so each preview can set a new source; the stream
        // type has to be set before the synchronous prepare.
        player.reset();
        player.setDataSource(uri);
        player.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
        player.prepare();
        player.start();
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        // stop can throw IllegalStateException in some player states; catching it lets release
        // still run.
        try {
            player.stop();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        player.release();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        // Only the positive button with a valid row commits: the URI is stored, its title becomes
        // the summary and the change listener sees the new value.
        if (which == DialogInterface.BUTTON_POSITIVE
                && selectedIndex >= 0) {
            setValueIndex(selectedIndex);
            setSummary(getEntries()[selectedIndex]);
            callChangeListener(getValue());
        }
    }

    public void playSelected() {
        // Playback failures such as an unreadable URI are printed, not thrown, so the list stays
        // usable.
        if (selectedIndex != -1) {
            String uri = getEntryValues()[selectedIndex].toString();
            try {
                playRingtone(uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
