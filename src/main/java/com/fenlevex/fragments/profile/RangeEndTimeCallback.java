/*
 * Second step of a time-range pick: takes the end time, joins it with the start kept from the
 * first step into one range string, submits it for the current field and shows it in the view
 * tagged with that field.
 */
package com.fenlevex.fragments.profile;

import android.widget.TextView;

import com.doomonafireball.betterpickers.radialtimepicker.h;
import com.doomonafireball.betterpickers.radialtimepicker.l;

        class RangeEndTimeCallback implements l {
            final RangeStartTimeCallback owner;
            final String start;

            RangeEndTimeCallback(RangeStartTimeCallback owner,  String start) {
                this.owner = owner;
                this.start = start;
            }
            @Override
            public void a(h dialog, int hourOfDay, int minute) {
                // Zero-padded, so start "09:00" with 17 and 30 gives "09:00 - 17:30".
                String end = String.format("%02d:%02d", hourOfDay, minute);
                // The fragment is reached through the start callback's listener; currentFieldName
                // must still name the field that opened the first picker.
                ProfileQuizFragment.access$3700(owner.listener.fragment, ProfileQuizFragment.currentFieldName, String.format("%s - %s", start, end), null);
                ((TextView) owner.listener.fragment.rootView.findViewWithTag(ProfileQuizFragment.currentFieldName)).setText(String.format("%s - %s", start, end));
            }
        }
