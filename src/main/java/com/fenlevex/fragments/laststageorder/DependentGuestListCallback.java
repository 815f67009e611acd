/*
 * Handles the user-list response for a dependent guest field. A failure shows a network-error
 * toast. A success opens a ContactSelectFragment with the returned users on the fragment's page
 * container. A DependentGuestChosenListener, wired back through this object, writes the chosen
 * value.
 */
package com.fenlevex.fragments.laststageorder;

import android.os.Bundle;
import android.widget.Toast;

import com.fenlevex.App;
import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.data.FormField;
import com.fenlevex.data.User;
import com.fenlevex.data.dto.KeyValueEntry;
import com.fenlevex.fragments.crop.ContactSelectFragment;

import java.util.ArrayList;
import java.util.List;

class DependentGuestListCallback implements ResponseCallback<List<User>>
{
    DependentGuestListCallback(OptionItemClickListener cclosure12, FormField formfield)
    {
        outer = cclosure12;
        field = formfield;
    }

    @Override
    public void onError(TypedApiRequest<List<User>> typedapirequest)
    {
        Toast.makeText(outer.owner.fragment.getActivity(), App.getLocalizedText(com.fenlevex.R.string.pagelogin_alert_error_network), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(TypedApiRequest<List<User>> typedapirequest, List<User> list)
    {
    	// Each user becomes an option keyed by its numeric id and labelled by its name. The copy's
    	// key and name come from outer.field, the field whose list was tapped. Integer.parseInt
    	// throws NumberFormatException on a non-decimal id, which stops before any page opens.
    	FormField formfield = new FormField(outer.field.getFieldKey(), outer.field.getName());
    	ContactSelectFragment contactselectfragment;
    	List<KeyValueEntry> keyvalueentrys = new ArrayList<>();
    	Bundle bundle;
    	for(User user : list)
        {
            keyvalueentrys.add(new KeyValueEntry(Integer.valueOf(Integer.parseInt(user.id)), user.name, null));
        }
        formfield.setOptions(keyvalueentrys);
        contactselectfragment = new ContactSelectFragment();
        contactselectfragment.setContacts(list);
        // Passing this gives the chooser both the option listener's view and this dependent field.
        contactselectfragment.setCallback(new DependentGuestChosenListener(this));
        bundle = new Bundle();
        contactselectfragment.setArguments(bundle);
        outer.owner.fragment.getPageContainer().addPage(contactselectfragment);
    }

    final OptionItemClickListener outer;
    final FormField field;
}
