/*
 * Countdown that ignores its ticks and, when it finishes, stops and resets the player it was
 * given, returning it to the idle state. An exception from a player in an unexpected state is
 * printed and swallowed.
 */
package com.fenlevex.common;

import android.media.MediaPlayer;
import android.os.CountDownTimer;

class StopPlayerTimer extends CountDownTimer {

    final PlayerPreparedListener owner;

    final MediaPlayer mp;

    StopPlayerTimer(final PlayerPreparedListener owner, long totalTime, long interval, MediaPlayer mp) {
        super(totalTime, interval);
        this.owner = owner;
        this.mp = mp;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        try {
            mp.stop();
            mp.reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
