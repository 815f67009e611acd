/*
 * Hides the soft keyboard of the host fragment's activity when the edit-mode toolbar's back icon
 * is clicked.
 */
package com.fenlevex.fragments.info_page_fragment;

import android.view.View;

import com.fenlevex.common.AppUtils;

class NavigationClickListener implements View.OnClickListener {
    final ToolbarStateListener outer;

    NavigationClickListener(ToolbarStateListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        AppUtils.hideKeyboard(outer.outer.host.getActivity());
    }
}
