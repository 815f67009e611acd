/*
 * A click on a document field only shows a short toast with the field's stored USER_VALUE, read
 * fresh on each click; nothing is opened.
 */
package com.fenlevex.fragments.profile2;

import android.view.View;
import android.widget.Toast;

import com.fenlevex.data.dto.ProfileField;

class DocumentClickListener implements View.OnClickListener {
    final FastCheckinFragment fragment;
    final ProfileField field;

    DocumentClickListener(FastCheckinFragment fragment, ProfileField field) {
        this.fragment = fragment;
        this.field = field;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(fragment.getActivity(), "File Selected: " + field.USER_VALUE, Toast.LENGTH_SHORT).show();
    }
}
