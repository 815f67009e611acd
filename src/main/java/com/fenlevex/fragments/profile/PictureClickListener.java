/*
 * A click packs the field's stored value under IMAGE_URL and its name under TITLE into a map and
 * hands it to the fragment's handler, which does the showing.
 */
package com.fenlevex.fragments.profile;

import android.os.Message;
import android.view.View;

import com.fenlevex.data.dto.ProfileField;

import java.util.HashMap;
import java.util.Map;

// shows the picture of a picture field in the gallery (message 1 of the profile page)
class PictureClickListener implements View.OnClickListener {
    final ProfileQuizFragment fragment;
    final ProfileField field;

    PictureClickListener(ProfileQuizFragment fragment, ProfileField field) {
        this.fragment = fragment;
        this.field = field;
    }

    @Override
    public void onClick(View v) {
        Map<String, Object> data = new HashMap<>();
        data.put("IMAGE_URL", field.USER_VALUE);
        data.put("TITLE", field.NAME);
        // The map travels in obj, so the handler has to cast it back to a Map to read it.
        Message message = new Message();
        message.what = 1;
        message.obj = data;
        fragment.handler.sendMessage(message);
    }
}
