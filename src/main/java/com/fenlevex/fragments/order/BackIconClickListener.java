/*
 * Handles taps on the orders screen's top-panel icon, whose meaning depends on which flipper child
 * is shown. On the search child (index 0) a tap closes search; on any other child it toggles the
 * menu in menu mode or asks the host listener to go back.
 */
package com.fenlevex.fragments.order;

import android.util.Log;
import android.view.View;

import com.fenlevex.R;
import com.fenlevex.common.AppUtils;

class BackIconClickListener implements View.OnClickListener {
    final MyOrdersFragment fragment;

    BackIconClickListener(MyOrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Log.d("mylog", fragment.searchFlipper.getDisplayedChild() + "");
        if (fragment.searchFlipper.getDisplayedChild() == 0) {
            fragment.searchEdit.setText("");
            AppUtils.hideKeyboard(fragment.getActivity());
            // Restore the icon that search mode replaced with the back arrow.
            fragment.searchFlipper.setDisplayedChild(1);
            if (fragment.menuMode) {
                fragment.backIcon.setImageResource(R.drawable.top_panel_menu);
            } else {
                fragment.backIcon.setImageResource(R.drawable.top_panel_back);
            }
        } else {
            if (fragment.menuMode) {
                fragment.getListener().setMenuOpen(!fragment.getListener().isMenuOpen());
            } else {
                fragment.getListener().onBack();
            }
        }
    }
}
