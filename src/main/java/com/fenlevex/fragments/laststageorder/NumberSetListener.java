/*
 * Receives a number picked on a RadialNumberPickerLayout for one form field. It writes that number
 * as decimal text to the given view's text, its tag, and the fieldValues entry under the field
 * key.
 */
package com.fenlevex.fragments.laststageorder;

import com.fenlevex.common.utils.ui.HFTextView;
import com.fenlevex.data.FormField;
import com.sleepbot.datetimepicker.time.RadialNumberPickerLayout;
import com.sleepbot.datetimepicker.time.f;

class NumberSetListener implements f
{
    NumberSetListener(FormFieldClickListener formfieldclicklistener, HFTextView hftextview, FormField formfield)
    {
        owner = formfieldclicklistener;
        view = hftextview;
        field = formfield;
    }

    @Override
    public void a(RadialNumberPickerLayout radialnumberpickerlayout, int i)
    {
        // Appending the int to "" gives its decimal text, so 7 becomes "7".
        view.setText((new StringBuilder()).append("").append(i).toString());
        view.setTag((new StringBuilder()).append("").append(i).toString());
        owner.fragment.fieldValues.put(field.getFieldKey(), (new StringBuilder()).append("").append(i).toString());
    }

    final FormFieldClickListener owner;
    final FormField field;
    final HFTextView view;
}
