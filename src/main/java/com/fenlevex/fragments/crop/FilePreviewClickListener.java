/*
 * Shows a short toast with the field's stored user value when the document button of a non-image
 * field is tapped. Nothing is changed or uploaded.
 */
package com.fenlevex.fragments.crop;

import android.view.View;
import android.widget.Toast;

import com.fenlevex.data.FormField;

class FilePreviewClickListener implements View.OnClickListener {
    final ProfileFieldsFragment fragment;
    private final FormField field;

    FilePreviewClickListener(ProfileFieldsFragment fragment, FormField field) {
        this.fragment = fragment;
        this.field = field;
    }

    @Override
    public void onClick(View view) {
        Toast.makeText(this.fragment.getActivity(), "File Selected: " + this.field.getUserValue(), Toast.LENGTH_SHORT).show();
    }
}
