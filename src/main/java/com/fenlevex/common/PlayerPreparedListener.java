/*
 * When the player is prepared, starts a StopPlayerTimer with the stored duration as its total time
 * and ticks every 1000 ms. When the timer ends, it stops and resets the player.
 */
package com.fenlevex.common;

import android.media.MediaPlayer;
import android.os.CountDownTimer;

final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {

    final int durationSeconds;

    PlayerPreparedListener(final int durationSeconds) {
        this.durationSeconds = durationSeconds;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.getDuration();
        CountDownTimer countDownTimer = new StopPlayerTimer(this, durationSeconds, 1000, mp);
        countDownTimer.start();
    }
}
