/*
 * Watches one text field, sends every edit as that field's value through the fragment's
 * submitField, and keeps the fragment's shared filledCount in step with whether the field is
 * empty, reporting the new count as a string to countListener.
 */
package com.fenlevex.fragments.profile;

import android.text.Editable;
import android.text.TextWatcher;

/**
 *  Simple text watcher for counting non-empty fields
 */
class CounterTextWatcher implements TextWatcher {
    private Boolean emptyBefore;
    final ProfileQuizFragment fragment;
    private String fieldName;

    public CounterTextWatcher(ProfileQuizFragment fragment, String fieldName) {
        this.fragment = fragment;
        this.fieldName = fieldName;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        emptyBefore = s.toString().isEmpty();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.submitField(fieldName, String.valueOf(s), null);
        // emptyBefore is recorded in beforeTextChanged for this same edit, so typing into an empty
        // field adds one, clearing the last character subtracts one, and edits that keep it
        // non-empty change nothing.
        if (emptyBefore && !s.toString().isEmpty()) {
            fragment.countListener.onValue(String.valueOf(++fragment.filledCount));
        }
        if (!emptyBefore && s.toString().isEmpty()) {
            fragment.countListener.onValue(String.valueOf(--fragment.filledCount));
        }
    }
}
