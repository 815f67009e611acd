package com.fenlevex.fragments.profile2;

import android.os.Message;

// a chosen file: the avatar goes to the crop page (message 2 of the profile page); the file of another field
// is kept as its value until the registration sends it (only the answer to the latest choice counts)
class ChosenFileTask implements Runnable {
    final FastCheckinFragment fragment;
    final String path;
    final String fieldId;
    final int requestIndex;

    ChosenFileTask(FastCheckinFragment fragment, String path, String fieldId, int requestIndex) {
        this.fragment = fragment;
        this.path = path;
        this.fieldId = fieldId;
        this.requestIndex = requestIndex;
    }

    @Override
    public void run() {
        // An avatar is always forwarded, whatever its request index.
        if ("AVATAR".equals(fieldId)) {
            KeyValue<String, String> keyValue = new KeyValue<>();
            keyValue.key = path;
            // The key holds the path and the value the field id, the reverse of the dateValues
            // entry.
            keyValue.value = fieldId;
            Message message = new Message();
            message.what = 2;
            message.obj = keyValue;
            fragment.handler.sendMessage(message);
        } else if (requestIndex == FastCheckinFragment.currentRequestIndex) {
            fragment.dateValues.put(fieldId, path);
        }
    }
}
