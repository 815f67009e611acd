/*
 * Handles the choice made in the photo source picker: index 0 starts the system camera, index 1
 * opens the multi-image GalleryActivity, and index 2 only closes the picker. Results return to the
 * fragment's onActivityResult under request codes 2 and 3.
 */
package com.fenlevex.fragments.info_page_fragment.reviews;

import android.content.Intent;
import android.net.Uri;

import com.beldaza.multiimagechooser.activity.GalleryActivity;
import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.common.AppUtils;
import com.fenlevex.common.dialog.ItemChosenListener;
import com.fenlevex.common.dialog.ListPickerDialog;

class PhotoSourceListener
            implements ItemChosenListener {

    final AddReviewFragment fragment;
    final ListPickerDialog chooser;

    PhotoSourceListener(AddReviewFragment addreviewfragment, ListPickerDialog listpickerdialog) {
        fragment = addreviewfragment;
        chooser = listpickerdialog;
    }

    @Override
    public void onItemChosen(int i) {
        // Any other index does nothing and leaves the picker open.
        switch (i) {
            case 0:
                try {
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    // The target file URI is kept in the static sharedCameraUri and also passed as
                    // the output extra; AttachRotatedImageRunnable sets it back to null after
                    // attaching the rotated copy.
                    AddReviewFragment.sharedCameraUri = Uri.fromFile(AppUtils.createImageFile(fragment.getActivity().getApplicationContext()));
                    intent.putExtra("output", AddReviewFragment.sharedCameraUri);
                    fragment.startActivityForResult(intent, 2);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                chooser.close();
                break;

            case 1:
                Intent intent1;
                intent1 = new Intent(fragment.getActivity(), GalleryActivity.class);
                // Every title and button label of the gallery screen is passed as a localized
                // string extra.
                intent1.putExtra("IMAGES_TITLE_CUSTOM_NAME_EXTRA", App.getLocalizedText(R.string.image_chooser_images_title));
                intent1.putExtra("VIDEO_TITLE_CUSTOM_NAME_EXTRA", App.getLocalizedText(R.string.image_chooser_video_title));
                intent1.putExtra("CANCEL_BUTTON_CUSTOM_NAME_EXTRA", App.getLocalizedText(R.string.image_chooser_cancel_button));
                intent1.putExtra("DONE_BUTTON_CUSTOM_NAME_EXTRA", App.getLocalizedText(R.string.image_chooser_done_button));
                intent1.putExtra("SELECTED_IMAGE_CUSTOM_EMPTY_MESSAGE", App.getLocalizedText(R.string.image_chooser_selected_photos_empty));
                fragment.startActivityForResult(intent1, 3);
                chooser.close();
                break;

            case 2:
                chooser.close();
                break;
        }
    }
}
