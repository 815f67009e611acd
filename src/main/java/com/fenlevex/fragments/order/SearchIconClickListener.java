/*
 * Switches the toolbar into search mode on click: the icon becomes a back arrow, the order layout
 * is hidden, the flipper shows its search child (index 0), and the field takes focus before the
 * soft keyboard is toggled. BackIconClickListener leaves this mode while child 0 is showing.
 */
package com.fenlevex.fragments.order;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fenlevex.R;

class SearchIconClickListener implements View.OnClickListener {
    final MyOrdersFragment fragment;

    SearchIconClickListener(MyOrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.backIcon.setImageResource(R.drawable.top_panel_back);
        fragment.orderLayout.setVisibility(View.GONE);
        fragment.searchFlipper.setDisplayedChild(0);
        fragment.searchEdit.requestFocus();
        ((InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }
}
