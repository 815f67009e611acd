/*
 * Carries the guest-field flow on once the guest list request returns. On success it opens a
 * ContactSelectFragment with the received users and the row's current tag, and on failure it shows
 * a network error toast.
 */
package com.fenlevex.fragments.laststageorder;

import android.os.Bundle;
import android.widget.Toast;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.api.ResponseCallback;
import com.fenlevex.api.TypedApiRequest;
import com.fenlevex.data.FormField;
import com.fenlevex.data.User;
import com.fenlevex.data.dto.KeyValueEntry;
import com.fenlevex.fragments.crop.ContactSelectFragment;

import java.util.ArrayList;
import java.util.List;

class GuestListCallback implements ResponseCallback<List<User>> {
    final FormFieldClickListener listener;

    GuestListCallback(FormFieldClickListener listener) {
        this.listener = listener;
    }

    /**
     * Builds a FormField with the listener field's key and name whose options are the users, then
     * hands the users themselves to the contact picker.
     */
    @Override
    public void onSuccess(TypedApiRequest<List<User>> request, final List<User> response) {
        FormField formField = new FormField(listener.field.getFieldKey(), listener.field.getName());
        List<KeyValueEntry> keyValueEntries = new ArrayList<>();
        for (User u : response) {
            // Each user id is parsed with Integer.parseInt, so id "42" with name "Ann" becomes
            // entry key 42, value "Ann", and an id that is not a number throws
            // NumberFormatException.
            keyValueEntries.add(new KeyValueEntry(Integer.valueOf(Integer.parseInt(u.id)), u.name, null));
        }
        formField.setOptions(keyValueEntries);
        ContactSelectFragment contactSelectFragment = new ContactSelectFragment();
        contactSelectFragment.setContacts(response);
        // GuestChosenListener is given this callback, so it can reach the original listener, its
        // view and its field.
        contactSelectFragment.setCallback(new GuestChosenListener(this));
        Bundle bundle = new Bundle();
        // The view's current tag, which holds the value stored by an earlier pick, is passed to
        // the picker under the key "value".
        bundle.putString("value", (String) listener.valueView.getTag());
        contactSelectFragment.setArguments(bundle);
        listener.fragment.getNavigator().openFragment(contactSelectFragment);
    }

    /**
     * Any failure only shows a short toast; the field's view and fieldValues are left unchanged.
     */
    @Override
    public void onError(TypedApiRequest<List<User>> request) {
        Toast.makeText(listener.fragment.getActivity(), App.getLocalizedText(R.string.pagelogin_alert_error_network), Toast.LENGTH_SHORT).show();
    }
}
