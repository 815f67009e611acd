/*
 * Opens the right picker for a profile date or time field. It first records the field name in the
 * static currentFieldName, so the name is set before any picked value comes back.
 */
package com.fenlevex.fragments.profile;

import android.os.Message;
import android.view.View;

import com.fenlevex.R;

// a date (0), time (1) or time-range (2) field: the date is picked on the profile page (message 4),
// the times with the time picker (TimePickedCallback / RangeStartTimeCallback)
class DateFieldClickListener implements View.OnClickListener {
    final ProfileQuizFragment fragment;
    final int dateOption;
    final String fieldName;

    DateFieldClickListener(ProfileQuizFragment fragment, int dateOption, String fieldName) {
        this.fragment = fragment;
        this.dateOption = dateOption;
        this.fieldName = fieldName;
    }

    @Override
    public void onClick(View v) {
        ProfileQuizFragment.currentFieldName = fieldName;
        if (dateOption == 0) {
            Message message = new Message();
            message.what = 4;
            message.obj = fieldName;
            fragment.handler.sendMessage(message);
        } else if (dateOption == 1) {
            ProfileQuizFragment.access$3500(fragment, fieldName, new TimePickedCallback(this));
        } else {
            // Any option other than 0 and 1 takes this path. It passes the
            // lastStageOrderPage_starting_from text and a RangeStartTimeCallback instead of the
            // field name.
            ProfileQuizFragment.access$3500(fragment, fragment.getString(R.string.lastStageOrderPage_starting_from), new RangeStartTimeCallback(this));
        }
    }
}
