/*
 * Acts on the choice made in the attach dialog built by EmojiEditFragment.showAttachMenu, whose
 * item order gives the positions: 0 starts the camera, 1 starts the multi-image gallery and 2 just
 * closes. Camera and gallery results come back to EmojiEditFragment.handleResult under request
 * codes 2 and 3, which turns the returned files into thumbnails.
 */
package com.fenlevex.fragments.crop;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.beldaza.multiimagechooser.activity.GalleryActivity;
import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.common.AppUtils;
import com.fenlevex.common.dialog.ItemChosenListener;
import com.fenlevex.common.dialog.ListPickerDialog;

class AttachOptionsListener implements ItemChosenListener {

    final EmojiEditFragment fragment;
    final ListPickerDialog attachDialog;

    AttachOptionsListener(EmojiEditFragment fragment, ListPickerDialog attachDialog) {
        this.fragment = fragment;
        this.attachDialog = attachDialog;
    }

    @Override
    public void onItemChosen(int pos) {
        // A position other than 0, 1 or 2 matches no case and leaves the dialog open.
        switch (pos) {
            case 0:
                try {
                    Intent cameraIntent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    // The output file is created before the camera starts and kept in the static
                    // pendingPhotoUri, so handleResult case 2 knows where the camera was told to
                    // write.
                    EmojiEditFragment.pendingPhotoUri = Uri.fromFile(AppUtils.createImageFile(fragment.getActivity().getApplicationContext()));
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, EmojiEditFragment.pendingPhotoUri);
                    fragment.startActivityForResult(cameraIntent, 2);
                } catch (Exception e) {
                }
                // Sits outside the try, so the dialog closes even when creating the file or
                // starting the camera throws and nothing is launched.
                attachDialog.dismiss();
                break;
            case 1:
                Intent galleryIntent = new Intent(fragment.getActivity(), GalleryActivity.class);
                galleryIntent.putExtra("IMAGES_TITLE_CUSTOM_NAME_EXTRA", App.getLocalizedText(R.string.image_chooser_images_title));
                galleryIntent.putExtra("VIDEO_TITLE_CUSTOM_NAME_EXTRA", App.getLocalizedText(R.string.image_chooser_video_title));
                galleryIntent.putExtra("CANCEL_BUTTON_CUSTOM_NAME_EXTRA", App.getLocalizedText(R.string.image_chooser_cancel_button));
                galleryIntent.putExtra("DONE_BUTTON_CUSTOM_NAME_EXTRA", App.getLocalizedText(R.string.image_chooser_done_button));
                galleryIntent.putExtra("SELECTED_IMAGE_CUSTOM_EMPTY_MESSAGE", App.getLocalizedText(R.string.image_chooser_selected_photos_empty));
                // Code 3 makes handleResult read the parallel DATA_EXTRA and IS_VIDEO_EXTRA arrays
                // from the result.
                fragment.startActivityForResult(galleryIntent, 3);
                attachDialog.dismiss();
                break;
            case 2:
                attachDialog.dismiss();
                break;
        }
    }
}
