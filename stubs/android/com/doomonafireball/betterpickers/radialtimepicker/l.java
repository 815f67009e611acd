// Stand-in for BetterPickers' RadialTimePickerDialog.OnTimeSetListener (ProGuard name ...radialtimepicker.l).
package com.doomonafireball.betterpickers.radialtimepicker;

public interface l {
    void a(h dialog, int hourOfDay, int minute);
}
