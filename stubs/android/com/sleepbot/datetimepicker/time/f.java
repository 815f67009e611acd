// Stand-in for the sleepbot number picker's OnNumberSetListener (ProGuard name com.sleepbot.datetimepicker.time.f).
package com.sleepbot.datetimepicker.time;

public interface f {
    void a(RadialNumberPickerLayout view, int number);
}
