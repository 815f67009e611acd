/*
 * Checkbox preference drawn with a radio-box widget. It keeps the checkbox's boolean value and
 * swaps only the widget layout.
 */
package com.fenlevex.fragments.settings;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;

import com.fenlevex.R;

public class RadioButtonPreference extends CheckBoxPreference {

    public RadioButtonPreference(Context context) {
        this(context, null);
    }

    public RadioButtonPreference(Context context, AttributeSet attrs) {
        // Falls back to the platform checkbox preference style, so the row is styled like other
        // checkbox preferences.
        this(context, attrs, android.R.attr.checkBoxPreferenceStyle);
    }

    public RadioButtonPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setWidgetLayoutResource(R.layout.preference_widget_radiobox);
    }

}
