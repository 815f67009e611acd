/*
 * Reacts to edits of the in-page search field by updating the query and toggling the cancel button
 * and empty image.
 */
package com.fenlevex.fragments.hotellist;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final HotelsListFragment fragment;

    SearchTextWatcher(HotelsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean searchCanceled;
        // The query is updated whether or not the field is visible.
        fragment.updateQuery(s.toString());
        if (fragment.searchInput.getVisibility() == View.VISIBLE) {
            // While the field is visible, empty text shows the empty image and hides cancel; any
            // text does the reverse, so typing "a" reveals cancel.
            searchCanceled = (s.toString().length() == 0);
            fragment.emptyImage.setVisibility(searchCanceled ? View.VISIBLE : View.INVISIBLE);
            fragment.cancelButton.setVisibility(!searchCanceled ? View.VISIBLE : View.INVISIBLE);
        } else {
            // A hidden field keeps both hidden.
            fragment.emptyImage.setVisibility(View.INVISIBLE);
            fragment.cancelButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
