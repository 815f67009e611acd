/*
 * Opens the fragment's image source dialog for one form field when its row is tapped. It passes
 * the field key so a later upload goes under that key.
 */
package com.fenlevex.fragments.crop;

import android.view.View;

import com.fenlevex.data.FormField;

class FieldRowClickListener implements View.OnClickListener {
//dialog generation
    final ProfileFieldsFragment fragment;
    private final FormField field;

    FieldRowClickListener(ProfileFieldsFragment fragment, FormField field) {
        this.fragment = fragment;
        this.field = field;
    }

    @Override
    public void onClick(View view) {
        this.fragment.showImageSourceDialog(this.field.getFieldKey());
    }
}
