package com.fenlevex.fragments.profile;

import android.widget.TextView;

import com.doomonafireball.betterpickers.radialtimepicker.h;
import com.doomonafireball.betterpickers.radialtimepicker.l;

        class GClosure10x1 implements l {
            final GClosure10 listener;

            GClosure10x1(GClosure10 listener) {
                this.listener = listener;
            }

            @Override
            public void a(h dialog, int hourOfDay, int minute) {
                String time = String.format("%02d:%02d", hourOfDay, minute);
                ProfileQuizFragment.access$3700(listener.fragment, ProfileQuizFragment.currentFieldName, time, null);
                ((TextView) listener.fragment.rootView.findViewWithTag(ProfileQuizFragment.currentFieldName)).setText(time);
            }
        }
