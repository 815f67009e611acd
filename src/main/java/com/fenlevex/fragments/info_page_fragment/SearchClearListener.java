/*
 * Click handler that clears the fragment's search field by setting its text to an empty string.
 */
package com.fenlevex.fragments.info_page_fragment;

import android.view.View;

class SearchClearListener implements View.OnClickListener {
    final InfoPageFragment fragment;

    SearchClearListener(InfoPageFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        fragment.searchEdit.setText("");
    }
}
