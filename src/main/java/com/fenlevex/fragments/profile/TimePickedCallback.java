/*
 * Handles a single time pick: formats hour and minute as zero-padded HH:MM, submits it for the
 * field named by currentFieldName and writes it into the view carrying that tag.
 */
package com.fenlevex.fragments.profile;

import android.widget.TextView;

import com.doomonafireball.betterpickers.radialtimepicker.h;
import com.doomonafireball.betterpickers.radialtimepicker.l;

        class TimePickedCallback implements l {
            final DateFieldClickListener listener;

            TimePickedCallback(DateFieldClickListener listener) {
                this.listener = listener;
            }

            @Override
            public void a(h dialog, int hourOfDay, int minute) {
                // Example: 7 and 5 give "07:05".
                String time = String.format("%02d:%02d", hourOfDay, minute);
                // currentFieldName is read when the pick arrives, so it must still name the field
                // whose row opened the picker.
                ProfileQuizFragment.access$3700(listener.fragment, ProfileQuizFragment.currentFieldName, time, null);
                ((TextView) listener.fragment.rootView.findViewWithTag(ProfileQuizFragment.currentFieldName)).setText(time);
            }
        }
