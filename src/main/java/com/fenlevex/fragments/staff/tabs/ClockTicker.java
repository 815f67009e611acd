/*
 * Shows the current time as HH:mm in MainTabFragment's clock text, then reposts
 * fragment.clockRunnable so that it runs again each second until clockStopped is set.
 */
package com.fenlevex.fragments.staff.tabs;

import android.os.SystemClock;

import java.text.SimpleDateFormat;
import java.util.Date;

class ClockTicker
  implements Runnable
{
  final MainTabFragment fragment;

  ClockTicker(MainTabFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void run()
  {
    // Once clockStopped is true, nothing is reposted and the chain of ticks ends.
    if (!fragment.clockStopped)
    {
      fragment.calendar.setTimeInMillis(System.currentTimeMillis());
      Date time = fragment.calendar.getTime();
      SimpleDateFormat format = new SimpleDateFormat();
      format.applyPattern("HH:mm");
      String text = format.format(time);
      fragment.clockText.setText(text);
      // schedule the next tick on the next whole second
      long uptime = SystemClock.uptimeMillis();
      // For example, uptime 12345 gives 12345 + 655 = 13000; an exact multiple such as 13000 goes
      // to 14000, one full second later.
      long next = uptime + (1000L - uptime % 1000L);
      // postAtTime measures against the uptimeMillis clock, which is why uptime, not wall time,
      // sets the target.
      fragment.clockHandler.postAtTime(fragment.clockRunnable, next);
    }
  }
}
