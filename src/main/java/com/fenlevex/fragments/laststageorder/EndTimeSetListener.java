/*
 * Finishes a start–end time pick that StartTimeSetListener began. It joins the start text kept
 * from that step to the picked end time and writes the result to the value view, its tag and the
 * field's fieldValues entry.
 */
package com.fenlevex.fragments.laststageorder;

import com.doomonafireball.betterpickers.radialtimepicker.h;
import com.doomonafireball.betterpickers.radialtimepicker.l;

class EndTimeSetListener implements l
{
    EndTimeSetListener(StartTimeSetListener cclosure3, String s)
    {
        outer = cclosure3;
        startTime = s;
    }

    @Override
    public void a(h dialog, int i, int j)
    {
        String s = String.format("%02d:%02d", new Object[] {
            Integer.valueOf(i), Integer.valueOf(j)
        });
        // With startTime "08:30" and i = 9, j = 5, the text is "08:30 - 09:05".
        outer.owner.valueView.setText(String.format("%s - %s", new Object[] {
            startTime, s
        }));
        outer.owner.valueView.setTag(String.format("%s - %s", new Object[] {
            startTime, s
        }));
        outer.owner.fragment.fieldValues.put(outer.field.getFieldKey(), String.format("%s - %s", new Object[] {
            startTime, s
        }));
    }

    final StartTimeSetListener outer;
    final String startTime;
}
