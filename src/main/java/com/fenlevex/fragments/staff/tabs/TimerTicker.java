/*
 * Shows the time since the start time saved under "startTime_chronometr" as HH:MM:SS in
 * MainTabFragment's timer text. It then reposts fragment.timerRunnable at the next whole second,
 * repeating until timerStopped is set.
 */
package com.fenlevex.fragments.staff.tabs;

import android.os.SystemClock;

import com.fenlevex.App;

import java.util.concurrent.TimeUnit;

class TimerTicker
  implements Runnable
{
  final MainTabFragment fragment;

  TimerTicker(MainTabFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void run()
  {
    // Once timerStopped is true, nothing is reposted and the ticks stop.
    if (!fragment.timerStopped)
    {
      // Elapsed milliseconds are the current wall-clock time minus the saved start value.
      long elapsed = System.currentTimeMillis() - App.getInstance().getPrefs().getLong("startTime_chronometr", SystemClock.elapsedRealtime());
      // Hours are not wrapped, and minutes and seconds are remainders: 3,725,000 ms gives 1 hour,
      // 62 - 60 = 2 minutes and 3725 - 3720 = 5 seconds, shown as "01:02:05". 100 hours shows as
      // "100:00:00".
      String text = String.format("%02d:%02d:%02d", Long.valueOf(TimeUnit.MILLISECONDS.toHours(elapsed)),
              Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(elapsed)
              - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(elapsed))),
              Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(elapsed)
              - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(elapsed))));
      fragment.timerText.setText(text);
      // schedule the next tick on the next whole second
      long uptime = SystemClock.uptimeMillis();
      // The same rounding to the next second as in ClockTicker: uptime 5999 gives 6000.
      long next = uptime + (1000L - uptime % 1000L);
      fragment.timerHandler.postAtTime(fragment.timerRunnable, next);
    }
  }
}
