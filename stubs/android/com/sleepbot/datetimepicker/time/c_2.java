// Stand-in for the sleepbot number-picker dialog (ProGuard name com.sleepbot.datetimepicker.time.c_2): a dialog fragment
// with a number picker (0-99) and a Done button that hands the number to the listener. a(f) = listener,
// a(int) = start number, a(boolean) = numbers start at 1.
package com.sleepbot.datetimepicker.time;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

public class c_2 extends DialogFragment {
    private f listener;
    private int number;
    private boolean startAtOne;

    public c_2() {
    }

    public void a(f listener) {
        this.listener = listener;
    }

    public void a(int number) {
        this.number = number;
    }

    public void a(boolean startAtOne) {
        this.startAtOne = startAtOne;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        final RadialNumberPickerLayout picker = new RadialNumberPickerLayout(getActivity());
        int min = startAtOne ? 1 : 0;
        picker.numberPicker.setMinValue(min);
        picker.numberPicker.setMaxValue(99);
        picker.numberPicker.setValue(Math.max(min, Math.min(99, number)));
        layout.addView(picker);
        Button doneButton = new Button(getActivity());
        doneButton.setText(android.R.string.ok);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.a(picker, picker.getValue());
                }
                dismiss();
            }
        });
        layout.addView(doneButton);
        return layout;
    }
}
