/*
 * Turns a room list response into options for the owner's field. Each HotelRoom becomes a
 * KeyValueEntry keyed by its numeric id and labelled by its number, and showOptionList shows the
 * filled field copy on the owner's value view. A failure only shows a network-error toast.
 */
package com.fenlevex.fragments.laststageorder;

import android.widget.Toast;

import com.fenlevex.App;
import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.data.FormField;
import com.fenlevex.data.HotelRoom;
import com.fenlevex.data.dto.KeyValueEntry;

import java.util.ArrayList;
import java.util.List;

class RoomOptionsCallback implements ResponseCallback<List<HotelRoom>>
{
    RoomOptionsCallback(FormFieldClickListener formfieldclicklistener)
    {
        owner = formfieldclicklistener;
    }

    @Override
    public void onError(TypedApiRequest<List<HotelRoom>> typedapirequest)
    {
        Toast.makeText(owner.fragment.getActivity(), App.getLocalizedText(com.fenlevex.R.string.pagelogin_alert_error_network), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(TypedApiRequest<List<HotelRoom>> typedapirequest, List<HotelRoom> list)
    {
    	FormField formfield = new FormField(owner.field.getFieldKey(), owner.field.getName());
    	List<KeyValueEntry> keyvalueentrys = new ArrayList<>();
    	for(HotelRoom hotelroom : list)
        {
            // Integer.parseInt throws NumberFormatException on a non-decimal room id, and then no
            // list is shown.
            keyvalueentrys.add(new KeyValueEntry(Integer.valueOf(Integer.parseInt(hotelroom.getId())), hotelroom.getNumber(), null));
        }
        formfield.setOptions(keyvalueentrys);

        owner.showOptionList(formfield, owner.valueView);
    }

    final FormFieldClickListener owner;
}
