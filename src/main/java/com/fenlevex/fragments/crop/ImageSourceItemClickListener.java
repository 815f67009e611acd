/*
 * Turns a choice in the image source dialog into an activity launch. Position 0 opens the camera,
 * 1 the image gallery, and 2 the intent from a_2.a, with request codes 3, 4 and 5 that
 * ProfileFieldsFragment.onActivityResult handles. Every branch records the field key in the static
 * pendingFieldKey before launching, so the result handler knows which part name to upload under.
 */
package com.fenlevex.fragments.crop;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import com.fenlevex.common.dialog.CommentListDialog;
import com.ipaulpro.afilechooser.a.a_2;

import java.io.File;

class ImageSourceItemClickListener implements AdapterView.OnItemClickListener {
    final ProfileFieldsFragment fragment;
    final CommentListDialog listDialog;
    private final String fieldKey;

    ImageSourceItemClickListener(ProfileFieldsFragment fragment, String fieldKey, CommentListDialog listDialog) {
        this.fragment = fragment;
        this.fieldKey = fieldKey;
        this.listDialog = listDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        switch (position) {
        case 0:
            intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // The camera writes into a fenlevexImages folder under external storage, and mkdirs
            // leaves an existing folder as it is.
            File imageFile = new File(Environment.getExternalStorageDirectory(), "fenlevexImages");
            imageFile.mkdirs();
            imageFile = new File(imageFile, this.fragment.generateImageFileName());
            // Stored on the fragment, and saved with its instance state, so onActivityResult can
            // upload this same file after the camera returns.
            this.fragment.generatedFileName = imageFile.getAbsolutePath();
            ProfileFieldsFragment.pendingFieldKey = this.fieldKey;
            intent.putExtra("output", Uri.fromFile(imageFile));
            this.fragment.startActivityForResult(intent, 3);
            break;
        case 1:
            Intent pickIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pickIntent.setType("image/*");
            ProfileFieldsFragment.pendingFieldKey = this.fieldKey;
            this.fragment.startActivityForResult(Intent.createChooser(pickIntent, "Select File"), 4);
            break;
        case 2:
            intent = a_2.a();
            Intent chooserIntent = Intent.createChooser(intent, "Select a File");
            ProfileFieldsFragment.pendingFieldKey = this.fieldKey;
            this.fragment.startActivityForResult(chooserIntent, 5);
        }

        // The dialog closes after any tap, including a position outside 0 to 2, which launches
        // nothing.
        this.listDialog.dismiss();
    }
}
