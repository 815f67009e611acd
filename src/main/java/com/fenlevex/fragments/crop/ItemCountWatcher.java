/*
 * Keeps a count on the owner fragment in step with whether a text field is empty, and passes each
 * new count as a string to the owner's valueHolder.showTimePicker.
 */
package com.fenlevex.fragments.crop;

import android.text.Editable;
import android.text.TextWatcher;

class ItemCountWatcher implements TextWatcher {
    final ProfileFieldsFragment owner;
    private String initialText;
    private Boolean wasEmpty;

    public ItemCountWatcher(ProfileFieldsFragment owner, String initialText) {
        this.owner = owner;
        this.initialText = initialText;

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Records whether the text was empty before the edit, for afterTextChanged to compare.
        wasEmpty = s.toString().isEmpty();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Adjust the count when the text turns from empty to filled or back
        if (wasEmpty && !s.toString().isEmpty() && owner.valueHolder != null) {
            // Only a change between empty and filled moves the count. Typing into an empty field
            // moves position from 2 to 3 and passes "3", and clearing it goes back to 2. Nothing
            // happens while valueHolder is null.
            owner.valueHolder.showTimePicker(String.valueOf(++owner.position));
        }
        if (!wasEmpty && s.toString().isEmpty() && owner.valueHolder != null) {
            owner.valueHolder.showTimePicker(String.valueOf(--owner.position));
        }
    }


}
