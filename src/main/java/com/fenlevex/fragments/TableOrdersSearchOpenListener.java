/*
 * Opens search mode: it sets the flag, shows the search field and the empty-search image, hides
 * the title and search button, and swaps the home icon. The cancel button stays invisible, still
 * holding its space, until text is typed. The field takes focus and the soft keyboard is toggled
 * so typing can start at once.
 */
package com.fenlevex.fragments;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fenlevex.R;

class TableOrdersSearchOpenListener implements View.OnClickListener {

    final TableOrdersFragment fragment;

    TableOrdersSearchOpenListener(TableOrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.searchMode = true;
        fragment.searchEdit.setVisibility(View.VISIBLE);
        fragment.searchEmptyImage.setVisibility(View.VISIBLE);
        fragment.titleView9.setVisibility(View.GONE);
        fragment.searchButton.setVisibility(View.GONE);
        fragment.searchCancelButton.setVisibility(View.INVISIBLE);
        fragment.homeBackButton.setImageResource(R.drawable.icon_menu_back_v2);
        fragment.searchEdit.requestFocus();

        InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);
    }
}
