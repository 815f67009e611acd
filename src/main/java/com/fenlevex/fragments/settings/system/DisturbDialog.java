/*
 * Dialog that picks a do-not-disturb end time, either as an offset (30 minutes, or one to four
 * hours) or as an exact time from a time picker. The result is kept in hours and minutes and read
 * through getTimeText after dismissal. Offsets are added to the clock time captured when the
 * dialog was constructed, wrapping at 24 hours.
 */
package com.fenlevex.fragments.settings.system;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TimePicker;

import com.fenlevex.App;
import com.fenlevex.R;

import java.util.Calendar;

public class DisturbDialog extends Dialog {

    int hours = 0;
    int minutes = 0;
    /**
     * Clock time at construction; offsets and the picker's start time use this moment, not the
     * moment of the tap.
     */
    Calendar calendar = Calendar.getInstance();
    public DisturbDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.disturb_dialog);

        ListView list = (ListView) findViewById(R.id.disturb_list);
        String[] items = {
                App.getLocalizedText(R.string.settings_disturb_30min),
                App.getLocalizedText(R.string.settings_disturb_1h),
                App.getLocalizedText(R.string.settings_disturb_2h),
                App.getLocalizedText(R.string.settings_disturb_3h),
                App.getLocalizedText(R.string.settings_disturb_4h),
                App.getLocalizedText(R.string.settings_disturb_choose)
        };

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions follow the items array: 0 adds 30 minutes, 1 to 4 add that many hours,
                // and each closes the dialog at once.
                switch (position){
                    case 0:  minutes = 30;
                        advanceTime();
                        dismiss();
                        break;
                    case 1: hours = 1;
                             advanceTime();
                        dismiss();
                        break;
                    case 2: hours = 2;
                        advanceTime();
                        dismiss();
                        break;
                    case 3: hours = 3;
                        advanceTime();
                        dismiss();
                        break;
                    case 4: hours = 4;
                        advanceTime();
                        dismiss();
                        break;
                    // The picker opens at the captured time in 24-hour mode, and its result is
                    // stored as an absolute time, not added; this dialog stays open until a time
                    // is set.
                    case 5:
                        TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hour, int minute) {
                                hours = hour;
                                minutes = minute;
                                dismiss();
                            }
                        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
                        timePickerDialog.setTitle(App.getLocalizedText(R.string.settings_disturb_dialog_title));
                        timePickerDialog.show();
                        break;
                }
            }
        });

    }

    /**
     * Adds the captured time to the offset with at most one carry per unit. Example: 14:45 plus 30
     * minutes gives 75 minutes, so 15:15; 23:10 plus 2 hours gives hour 25, so 1:10.
     */
    public void advanceTime(){
        hours += calendar.get(Calendar.HOUR_OF_DAY);
        minutes += calendar.get(Calendar.MINUTE);

        if (minutes >= 60) {
            minutes = minutes - 60;
            hours = hours + 1;
        }
        if (hours >= 24)
          hours = hours - 24;

    }

    /**
     * Pads minutes to two digits but not hours, so 9 and 5 give "9:05". Hours and minutes both
     * zero, including a picked midnight, give an empty string.
     */
    public String getTimeText(){
        String result = "";
        if (hours == 0 && minutes == 0)
            return "";
        if (minutes < 10)
            result = hours + ":0" + minutes;
        else
            result = hours + ":" + minutes;
        return  result;
    }

}
