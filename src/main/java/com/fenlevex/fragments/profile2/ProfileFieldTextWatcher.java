/*
 * Watches one text field under a fixed key. Each edit stores the text in the fragment's
 * dateValues. Comparing emptiness before and after the edit raises or lowers the fragment's
 * filled-field count, which is reported through its callback.
 */
package com.fenlevex.fragments.profile2;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Saves the typed value and updates the count of filled fields.
 */
class ProfileFieldTextWatcher implements TextWatcher {
    final FastCheckinFragment fragment;
    private String key;
    private Boolean wasEmpty;

    public ProfileFieldTextWatcher(FastCheckinFragment fastCheckinFragment, String key) {
        fragment = fastCheckinFragment;
        this.key = key;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Recorded before every change and unboxed in afterTextChanged, which relies on
        // TextWatcher calling this first.
        wasEmpty = charSequence.toString().isEmpty();
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        fragment.dateValues.put(key, String.valueOf(editable));
        // Only empty-to-filled and filled-to-empty edits change the count: "" to "a" adds one, "a"
        // to "" removes one, "a" to "ab" changes nothing.
        if (wasEmpty && !editable.toString().isEmpty()) {
            fragment.callback.onFilledCountChanged(String.valueOf(++fragment.checkInFieldCount));
        }
        if (!wasEmpty && editable.toString().isEmpty()) {
            fragment.callback.onFilledCountChanged(String.valueOf(--fragment.checkInFieldCount));
        }
    }
}
