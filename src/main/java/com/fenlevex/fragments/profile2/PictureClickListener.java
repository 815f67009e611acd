/*
 * The map sent to the handler holds the field's name and an image address, taken from the picture
 * view's tag when one is set and otherwise from the field's stored USER_VALUE.
 */
package com.fenlevex.fragments.profile2;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.fenlevex.data.dto.ProfileField;

import java.util.HashMap;
import java.util.Map;

// shows the picture of a picture field in the gallery (message 1 of the profile page)
class PictureClickListener implements View.OnClickListener {
    final FastCheckinFragment fragment;
    final ImageView pictureView;
    final ProfileField field;

    PictureClickListener(FastCheckinFragment fragment, ImageView pictureView, ProfileField field) {
        this.fragment = fragment;
        this.pictureView = pictureView;
        this.field = field;
    }

    @Override
    public void onClick(View v) {
        Map<String, String> data = new HashMap<>();
        // The tag is cast to String, so a tag of any other type throws ClassCastException here.
        data.put("IMAGE_URL", pictureView.getTag() != null ? (String) pictureView.getTag() : field.USER_VALUE);
        data.put("TITLE", field.NAME);
        Message message = new Message();
        message.what = 1;
        message.obj = data;
        fragment.handler.sendMessage(message);
    }
}
