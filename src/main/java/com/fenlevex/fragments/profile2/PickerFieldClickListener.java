package com.fenlevex.fragments.profile2;

import android.view.View;

// a number field: its value is picked like a time (the same picker as the time fields)
class PickerFieldClickListener implements View.OnClickListener {
    final FastCheckinFragment fragment;
    final String fieldName;

    PickerFieldClickListener(FastCheckinFragment fragment, String fieldName) {
        this.fragment = fragment;
        this.fieldName = fieldName;
    }

    @Override
    public void onClick(View v) {
        // Flag 1: the value is picked as a time and kept in dateValues as HH:mm, e.g. 08:45.
        new DateFieldClickListener(fragment, 1, fieldName).onClick(v);
    }
}
