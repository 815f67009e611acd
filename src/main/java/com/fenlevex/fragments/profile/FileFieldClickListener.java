/*
 * Opens the file source dialog for the clicked profile field, passing its FIELD key so the chosen
 * file is tied to that field.
 */
package com.fenlevex.fragments.profile;

import android.view.View;

import com.fenlevex.data.dto.ProfileField;

class FileFieldClickListener implements View.OnClickListener {
    final ProfileQuizFragment fragment;
    final ProfileField field;

    FileFieldClickListener(ProfileQuizFragment fragment, ProfileField field) {
        this.fragment = fragment;
        this.field = field;
    }

    @Override
    public void onClick(View v) {
        fragment.showFileSourceDialog(field.FIELD);
    }
}
