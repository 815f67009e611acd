/*
 * Takes the first time of a range, the picked i and j as "%02d:%02d", and keeps it on the fragment
 * as selectedText. It then calls access$3900 with the localized "to" label, the same i and j, and
 * the delivery flag. The EndTimeSetListener it passes there carries the start text, so the final
 * value reads "start - end".
 */
package com.fenlevex.fragments.laststageorder;

import com.doomonafireball.betterpickers.radialtimepicker.h;
import com.doomonafireball.betterpickers.radialtimepicker.l;
import com.fenlevex.App;
import com.fenlevex.data.FormField;

class StartTimeSetListener implements l
{

    StartTimeSetListener(FormFieldClickListener formfieldclicklistener, FormField formfield, boolean flag)
    {
        owner = formfieldclicklistener;
        field = formfield;
        isDeliveryTime = flag;
    }

    @Override
    public void a(h dialog, int i, int j)
    {
        String s = String.format("%02d:%02d", new Object[] {
            Integer.valueOf(i), Integer.valueOf(j)
        });
        owner.fragment.selectedText = String.format("%02d:%02d", new Object[] {
            Integer.valueOf(i), Integer.valueOf(j)
        });
        LastStageOrderFragment.access$3900(owner.fragment, App.getLocalizedText(com.fenlevex.R.string.lastStageOrderPage_to), i, j, new EndTimeSetListener(this, s), isDeliveryTime);
    }

    final FormField field;
    final boolean isDeliveryTime;
    final FormFieldClickListener owner;
}
