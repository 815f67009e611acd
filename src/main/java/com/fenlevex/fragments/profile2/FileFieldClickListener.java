/*
 * A click on a file field hands the field's FIELD value to the fragment's showFileDialog; the
 * dialog and everything that follows from it belong to the fragment.
 */
package com.fenlevex.fragments.profile2;

import android.view.View;
import android.widget.ImageView;

import com.fenlevex.data.dto.ProfileField;

class FileFieldClickListener implements View.OnClickListener {
    final FastCheckinFragment fragment;
    final ImageView pictureView;
    final ProfileField field;

    FileFieldClickListener(FastCheckinFragment fragment, ImageView pictureView, ProfileField field) {
        this.fragment = fragment;
        this.pictureView = pictureView;
        this.field = field;
    }

    @Override
    public void onClick(View v) {
        fragment.showFileDialog(field.FIELD);
    }
}
