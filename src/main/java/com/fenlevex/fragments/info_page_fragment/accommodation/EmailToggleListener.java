/*
 * Shows the email input while its check box is ticked and hides it when the box is cleared.
 */
package com.fenlevex.fragments.info_page_fragment.accommodation;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

class EmailToggleListener implements CompoundButton.OnCheckedChangeListener {

    final BookingConfirmFragment fragment;

    final EditText input;

    EmailToggleListener(BookingConfirmFragment fragment_, EditText input_) {
        fragment = fragment_;
        input = input_;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // GONE rather than INVISIBLE frees the field's space, so the views below move up when the
        // box is cleared.
        if (checked) {
            input.setVisibility(View.VISIBLE);
        }else {
            input.setVisibility(View.GONE);
        }
    }
}
