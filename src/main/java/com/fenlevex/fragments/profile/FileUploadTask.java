package com.fenlevex.fragments.profile;

import android.os.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

// sends a chosen file: the avatar goes to the crop page (message 2 of the profile page), other files are saved
// as the value of their field
class FileUploadTask implements Runnable {
    final ProfileQuizFragment fragment;
    final String fieldName;
    final File file;

    FileUploadTask(ProfileQuizFragment fragment, String fieldName, File file) {
        this.fragment = fragment;
        this.fieldName = fieldName;
        this.file = file;
    }

    @Override
    public void run() {
        // The constant comes first, so a null field name takes the else branch instead of
        // throwing.
        if ("AVATAR".equals(fieldName)) {
            PathField pathField = new PathField();
            pathField.path = file.getAbsolutePath();
            pathField.field = fieldName;
            Message message = new Message();
            // 2 has to stay the value the profile page's handler reads as the crop request.
            message.what = 2;
            message.obj = pathField;
            fragment.handler.sendMessage(message);
        } else {
            List<String> filePaths = new ArrayList<>();
            // Always a one-element list holding the absolute path.
            filePaths.add(file.getAbsolutePath());
            ProfileQuizFragment.access$3700(fragment, fieldName, file.getName(), filePaths);
        }
    }
}
