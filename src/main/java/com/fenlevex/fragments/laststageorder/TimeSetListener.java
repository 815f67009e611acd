/*
 * Handles the first time picked for a time field. The owner's value view shows the prefix and the
 * time, while its tag and the fieldValues entry keep only the time. The given view gets the
 * fragment's local-time text. When a second field was passed in, access$3900 is called again with
 * a SecondTimeSetListener that stores the range end under that field.
 */
package com.fenlevex.fragments.laststageorder;

import android.text.SpannableStringBuilder;

import com.doomonafireball.betterpickers.radialtimepicker.h;
import com.doomonafireball.betterpickers.radialtimepicker.l;
import com.fenlevex.common.utils.ui.HFTextView;
import com.fenlevex.data.FormField;

class TimeSetListener implements l
{
    TimeSetListener(FormFieldClickListener formfieldclicklistener, String s, HFTextView hftextview, FormField formfield, FormField formfield1, boolean flag)
    {
        owner = formfieldclicklistener;
        prefix = s;
        view = hftextview;
        field = formfield;
        nextField = formfield1;
        isDeliveryTime = flag;
    }

    @Override
    public void a(h dialog, int i, int j)
    {
        String s = prefix;
        String s1 = String.format("%02d:%02d", new Object[] {
            Integer.valueOf(i), Integer.valueOf(j)
        });
        // With prefix "P" and i = 9, j = 5, the text shown is "P 09:05" while "09:05" alone is
        // stored. An empty prefix leaves a leading space.
        s = String.format("%s %s", new Object[] {
            s, s1
        });
        SpannableStringBuilder spannablestringbuilder = owner.fragment.buildLocalTimeText();
        view.setText(spannablestringbuilder);
        owner.valueView.setText(s);
        owner.valueView.setTag(s1);
        owner.fragment.fieldValues.put(field.getFieldKey(), s1);
        if(nextField != null)
        {
        	String s2 = "";
            // nextField's name becomes the label of the second pick only when isSupplement is
            // true; otherwise the label is empty.
            if(nextField.isSupplement())
                s2 = nextField.getName();
            // second picker for the end of the time range
            LastStageOrderFragment.access$3900(owner.fragment, s2, i, j, new SecondTimeSetListener(this, s1), isDeliveryTime);
        }
    }

    final boolean isDeliveryTime;
    final FormFieldClickListener owner;
    final String prefix;
    final FormField field;
    final FormField nextField;
    final HFTextView view;
}
