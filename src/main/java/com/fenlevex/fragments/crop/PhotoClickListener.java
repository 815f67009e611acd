/*
 * Builds a Message for a tapped picture, with what set to 1 and a map holding IMAGE_URL and TITLE.
 * The title is the field name.
 */
package com.fenlevex.fragments.crop;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.fenlevex.data.FormField;

import java.util.HashMap;

class PhotoClickListener implements View.OnClickListener {
    final ProfileFieldsFragment fragment;
    private final FormField field;
    final ImageView pictureView;

    PhotoClickListener(ProfileFieldsFragment fragment, ImageView pictureView, FormField field) {
        this.fragment = fragment;
        this.pictureView = pictureView;
        this.field = field;
    }

    @Override
    public void onClick(View view) {
        Message message = new Message();
        HashMap map = new HashMap();
        if(this.pictureView.getTag() == null) {
            map.put("IMAGE_URL", this.field.getUserValue());
        } else {
            map.put("IMAGE_URL", this.pictureView.getTag());
        }

        map.put("TITLE", this.field.getName());
        message.obj = map;
        message.what = 1;
    }
}
