/*
 * Completes a time range that TimeSetListener started by showing "first - second" on the owner's
 * value view and tag. Only the second time is stored, under the key of nextField; the first time
 * was stored earlier under the first field's key.
 */
package com.fenlevex.fragments.laststageorder;

import com.doomonafireball.betterpickers.radialtimepicker.h;
import com.doomonafireball.betterpickers.radialtimepicker.l;

class SecondTimeSetListener implements l
{
    SecondTimeSetListener(TimeSetListener cclosure2, String s)
    {
        outer = cclosure2;
        firstTime = s;
    }

    @Override
    public void a(h dialog, int i, int j)
    {
        String s = String.format("%02d:%02d", new Object[] {
            Integer.valueOf(i), Integer.valueOf(j)
        });
        outer.owner.valueView.setText(String.format("%s - %s", new Object[] {
            firstTime, s
        }));
        outer.owner.valueView.setTag(String.format("%s - %s", new Object[] {
            firstTime, s
        }));
        outer.owner.fragment.fieldValues.put(outer.nextField.getFieldKey(), s);
    }

    final String firstTime;
    final TimeSetListener outer;
}
