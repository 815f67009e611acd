/*
 * Plays or stops a notification sound on one MediaPlayer that is created in onCreate and reused by
 * every start command. Each start intent carries an "ACTION" string and, for playback, a
 * serialized NotificationSettings. START_MUSIC turns the settings' duration type into a play
 * length and repeat flag for AppUtils.playSound, while STOP_MUSIC stops and resets the player and
 * ends the service.
 */
package com.fenlevex.services;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.fenlevex.common.AppUtils;
import com.fenlevex.data.notifications.NotificationSettings;

public class MediaPlayerService extends Service {
    MediaPlayer mediaPlayer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        mediaPlayer = new MediaPlayer();
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationSettings settings = null;
        String action = "";
        int duration = 0;
        boolean repeat = false;
        // With a null intent, settings stays null and action stays empty, so neither branch below
        // runs.
        if (intent != null) {
            settings = (NotificationSettings) intent.getSerializableExtra("NOTIFICATION_SETTINGS");
            action = intent.getStringExtra("ACTION");
        }
        if (settings != null) {
            // play duration in ms by duration type
            switch (settings.typeOfDuration) {
                case 0:
                    duration = 5000;
                    repeat = false;
                    break;
                case 1:
                    duration = 30000;
                    repeat = true;
                    break;
                case 2:
                    duration = 60000;
                    repeat = true;
                    break;
                case 3:
                    duration = 120000;
                    repeat = true;
                    break;
                // Types outside 0 to 3 give duration 0 with repeat on; type 2, for example, plays
                // for 60000 ms and repeats.
                default:
                    duration = 0;
                    repeat = true;
            }
            if ("START_MUSIC".equals(action)) {
                try {
                    AppUtils.playSound(mediaPlayer, settings.getSound(), settings.soundVolume, duration, repeat, true);
                } catch (Exception e) {

                }
            }
        }
        // Checked outside the settings block, so a stop intent needs no settings extra.
        if ("STOP_MUSIC".equals(action)) {
            try {
                mediaPlayer.stop();
                // Returns the player to its initial state so a later START_MUSIC can use it again.
                mediaPlayer.reset();
                stopSelf();
            } catch (Exception e) {
               e.printStackTrace();
                // The service ends even when stopping the player throws.
                stopSelf();
            }
        }
        return Service.START_NOT_STICKY;
    }
}
