// Stand-in for the sleepbot datetimepicker's RadialNumberPickerLayout: a frame holding the framework NumberPicker.
package com.sleepbot.datetimepicker.time;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

public class RadialNumberPickerLayout extends FrameLayout {
    final NumberPicker numberPicker;

    public RadialNumberPickerLayout(Context context) {
        super(context);
        numberPicker = new NumberPicker(context);
        addView(numberPicker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public int getValue() {
        return numberPicker.getValue();
    }
}
