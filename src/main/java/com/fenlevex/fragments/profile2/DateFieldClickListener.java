/*
 * onClick starts a pick for the field and a() receives each picked time; for a range the first
 * answer waits in start while a second picker asks for the end, and only the finished value is
 * stored in dateValues and shown in the view tagged with the field name.
 */
package com.fenlevex.fragments.profile2;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.doomonafireball.betterpickers.radialtimepicker.h;
import com.doomonafireball.betterpickers.radialtimepicker.l;
import com.fenlevex.R;

// a date (0), time (1) or time-range (2) field: the date is picked on the profile page (message 4),
// the times with the time picker; the value is kept until the registration sends it
class DateFieldClickListener implements View.OnClickListener, l {
    final FastCheckinFragment fragment;
    final int flag;
    final String fieldName;
    String start;

    DateFieldClickListener(FastCheckinFragment fragment, int flag, String fieldName) {
        this.fragment = fragment;
        this.flag = flag;
        this.fieldName = fieldName;
    }

    @Override
    public void onClick(View v) {
        FastCheckinFragment.currentFieldId = fieldName;
        // Clearing start makes each click begin a fresh range, even if an earlier range was left
        // half picked.
        start = null;
        if (flag == 0) {
            Message message = new Message();
            message.what = 4;
            message.obj = fieldName;
            fragment.handler.sendMessage(message);
        } else if (flag == 1) {
            fragment.showTimePicker(fieldName, this);
        } else {
            fragment.showTimePicker(fragment.getString(R.string.lastStageOrderPage_starting_from), this);
        }
    }

    @Override
    public void a(h dialog, int hourOfDay, int minute) {
        // Hours and minutes are zero-padded, so 9 and 5 become 09:05.
        String time = String.format("%02d:%02d", hourOfDay, minute);
        if (flag == 2 && start == null) {
            start = time;
            fragment.showTimePickerWithValues(fragment.getString(R.string.lastStageOrderPage_to), hourOfDay, minute, this);
            return;
        }
        // A range joins both answers, so 08:30 and 17:00 become 08:30 - 17:00.
        String value = flag == 2 ? String.format("%s - %s", start, time) : time;
        fragment.dateValues.put(fieldName, value);
        ((TextView) fragment.rootView.findViewWithTag(fieldName)).setText(value);
    }
}
