/*
 * Receives the room groups requested for a dependent "hf_ls_room" field reached through
 * OptionItemClickListener. A failed request shows a network-error toast. A successful one passes
 * the rooms, that dependent field and the option listener's view to the owner's showListDialog.
 */
package com.fenlevex.fragments.laststageorder;

import android.widget.Toast;

import com.fenlevex.App;
import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.data.FormField;
import com.fenlevex.data.HotelRoom;

import java.util.List;

class RoomDialogCallback implements ResponseCallback<List<HotelRoom>>
{
    RoomDialogCallback(OptionItemClickListener cclosure12, FormField formfield)
    {
        outer = cclosure12;
        field = formfield;
    }

    @Override
    public void onError(TypedApiRequest<List<HotelRoom>> typedapirequest)
    {
        Toast.makeText(outer.owner.fragment.getActivity(), App.getLocalizedText(com.fenlevex.R.string.pagelogin_alert_error_network), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(TypedApiRequest<List<HotelRoom>> typedapirequest, List<HotelRoom> list)
    {
        outer.owner.showListDialog(field, list, outer.view);
    }

    final OptionItemClickListener outer;
    final FormField field;
}
