/*
 * First step of a time-range pick: formats the chosen start, then opens a second picker preset to
 * the same hour and minute and passed a localized string as its key, whose callback completes the
 * range.
 */
package com.fenlevex.fragments.profile;

import com.doomonafireball.betterpickers.radialtimepicker.h;
import com.doomonafireball.betterpickers.radialtimepicker.l;
import com.fenlevex.R;

        class RangeStartTimeCallback implements l {
            final DateFieldClickListener listener;

            RangeStartTimeCallback(DateFieldClickListener listener) {
                this.listener = listener;
            }

            @Override
            public void a(h dialog, int hourOfDay, int minute) {
                // Zero-padded HH:MM, so 9 and 5 give "09:05"; the string is handed to the end
                // callback.
                String start = String.format("%02d:%02d", hourOfDay, minute);
                // Nothing is submitted yet; only the end callback sends the finished range.
                ProfileQuizFragment.access$3600(listener.fragment,
                        listener.fragment.getString(R.string.lastStageOrderPage_to),
                        hourOfDay,
                        minute,
                        new RangeEndTimeCallback(this, start));
            }
        }
