/*
 * Records a date picked in a dialog for one form field. The date is shown as day.month.year text
 * on the owner's value view and kept as its tag. The same text is stored in the fragment's
 * fieldValues under the field key, and the fragment's Calendar is created when needed and moved to
 * the pick.
 */
package com.fenlevex.fragments.laststageorder;

import com.fenlevex.common.utils.ui.CustomDialog;
import com.fenlevex.common.utils.ui.DatePickerCallback;
import com.fenlevex.data.FormField;

import java.util.Calendar;

class DateSetListener implements DatePickerCallback
{
    DateSetListener(FormFieldClickListener formfieldclicklistener, FormField formfield)
    {
        owner = formfieldclicklistener;
        field = formfield;
    }

    @Override
    public void onDateSet(CustomDialog customdialog, int i, int j, int k)
    {
        // The zero-based j gets one added to become the printed month, so k = 5 with j = 0 prints
        // "05.01." followed by the four-digit year.
        owner.valueView.setText(String.format("%02d.%02d.%04d", new Object[] {
            Integer.valueOf(k), Integer.valueOf(j + 1), Integer.valueOf(i)
        }));
        owner.valueView.setTag(String.format("%02d.%02d.%04d", new Object[] {
            Integer.valueOf(k), Integer.valueOf(j + 1), Integer.valueOf(i)
        }));
        owner.fragment.fieldValues.put(field.getFieldKey(), String.format("%02d.%02d.%04d", new Object[] {
            Integer.valueOf(k), Integer.valueOf(j + 1), Integer.valueOf(i)
        }));
        owner.fragment.selectedValue = owner.valueView.getText().toString();
        if(owner.fragment.calendarCopy == null)
            owner.fragment.calendarCopy = Calendar.getInstance();
        // Calendar.set takes the raw j, because Calendar months are zero-based.
        owner.fragment.calendarCopy.set(i, j, k);
    }

    final FormField field;
    final FormFieldClickListener owner;
}
