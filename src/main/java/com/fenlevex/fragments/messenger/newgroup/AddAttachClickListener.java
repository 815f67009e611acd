/*
 * Handles taps on the attachment menu rows of AddAttachFragment and chooses an action by the
 * tapped view's id. The gallery row launches a picker with localized labels under request code 3.
 * The photo row stores a new target file in the static cameraUri and launches the camera under
 * request code 2. The hold-talk row swaps the input frame to a new HoldTalkFragment. Results
 * return to the fragment's onActivityResult, which matches on these request codes.
 */
package com.fenlevex.fragments.messenger.newgroup;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.beldaza.multiimagechooser.activity.GalleryActivity;
import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.common.AppUtils;

class AddAttachClickListener implements View.OnClickListener
{
    final AddAttachFragment fragment;

    AddAttachClickListener(AddAttachFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.gallery_layout:

                Intent intent = new Intent(fragment.getActivity(), GalleryActivity.class);
                intent.putExtra("IMAGES_TITLE_CUSTOM_NAME_EXTRA", App.getLocalizedText(R.string.image_chooser_images_title));
                intent.putExtra("VIDEO_TITLE_CUSTOM_NAME_EXTRA", App.getLocalizedText(R.string.image_chooser_video_title));
                intent.putExtra("CANCEL_BUTTON_CUSTOM_NAME_EXTRA", App.getLocalizedText(R.string.image_chooser_cancel_button));
                intent.putExtra("DONE_BUTTON_CUSTOM_NAME_EXTRA", App.getLocalizedText(R.string.image_chooser_done_button));
                intent.putExtra("SELECTED_IMAGE_CUSTOM_EMPTY_MESSAGE", App.getLocalizedText(R.string.image_chooser_selected_photos_empty));

                fragment.startActivityForResult(intent, 3);

                break;

            case R.id.take_foto_layout:
                try
                {
                    Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // cameraUri must be set before the launch, because onActivityResult reads it
                    // and clears it for request code 2. If file creation throws, the assignment
                    // never happens, the camera is not started and cameraUri keeps its previous
                    // value.
                    AddAttachFragment.cameraUri = Uri.fromFile(AppUtils.createImageFile(fragment.getActivity().getApplicationContext()));

                    intent2.putExtra(MediaStore.EXTRA_OUTPUT, AddAttachFragment.cameraUri);
                    fragment.startActivityForResult(intent2, 2);
                }
                catch (Exception e)
                {
                    // some devices fail to start the camera; ignore
                }
                break;

            case R.id.holdtalk_layout:
                fragment.getFragmentManager().a().b(R.id.pagemessages_input_files_frame_layout, new HoldTalkFragment()).b();

                break;
        }
    }

}
