/*
 * Click handler that switches the header into search mode. The search field and back button
 * appear; the title, done layout and static search button hide; the empty image shows; then focus
 * and the soft keyboard move to the field.
 */
package com.fenlevex.fragments.info_page_fragment;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchOpenListener implements View.OnClickListener {
    final InfoPageFragment fragment;

    SearchOpenListener(InfoPageFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        fragment.searchEdit.setVisibility(View.VISIBLE);
        fragment.doneLayout.setVisibility(View.GONE);
        fragment.emptyImage.setVisibility(View.VISIBLE);
        fragment.titleView.setVisibility(View.GONE);
        InfoPageFragment.searchButton.setVisibility(View.GONE);
        // The cancel button stays INVISIBLE, so it keeps its space, until SearchEditWatcher shows
        // it once text is typed.
        fragment.cancelSearchButton.setVisibility(View.INVISIBLE);
        fragment.backButton.setVisibility(View.VISIBLE);
        fragment.searchEdit.requestFocus();
        // The "input_method" service is the InputMethodManager used to bring up the keyboard for
        // the focused field.
        InputMethodManager inputmethodmanager = (InputMethodManager) fragment.getActivity().getSystemService("input_method");
        inputmethodmanager.toggleSoftInput(1, 0);
    }
}
