/*
 * Records a room chosen from a list for one form field. The view shows the localized in-the-room
 * text followed by the room number. The room id, not the number, becomes the view's tag and the
 * value stored in fieldValues.
 */
package com.fenlevex.fragments.laststageorder;

import android.util.Log;

import com.fenlevex.App;
import com.fenlevex.common.utils.ui.HFTextView;
import com.fenlevex.common.utils.ui.ItemSelectListener;
import com.fenlevex.data.FormField;
import com.fenlevex.data.HotelRoom;

class RoomSelectListener implements ItemSelectListener
{
    RoomSelectListener(FormFieldClickListener formfieldclicklistener, HFTextView hftextview, FormField formfield)
    {
        owner = formfieldclicklistener;
        view = hftextview;
        field = formfield;
    }

    @Override
    public void onItemSelected(int i, Object obj)
    {
        // obj is cast to HotelRoom, so the list behind this listener must hold only HotelRoom
        // items.
        view.setText((new StringBuilder()).append(App.getLocalizedText(com.fenlevex.R.string.lastStageOrderPage_in_the_room)).append(" ").append(((HotelRoom)obj).getNumber()).toString());
        view.setTag((new StringBuilder()).append("").append(((HotelRoom)obj).getId()).toString());
        Log.d("mylog", "");
        owner.fragment.fieldValues.put(field.getFieldKey(), (new StringBuilder()).append("").append(((HotelRoom)obj).getId()).toString());
    }

    final FormFieldClickListener owner;
    final FormField field;
    final HFTextView view;
}
