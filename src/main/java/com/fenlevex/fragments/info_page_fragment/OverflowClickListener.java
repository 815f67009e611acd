/*
 * Click handler for an overflow button that shows a two-entry popup, share first and then recently
 * viewed catalog objects. RecentlyViewedSelectListener handles the chosen entry by its position.
 */
package com.fenlevex.fragments.info_page_fragment;

import android.view.View;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.common.dialog.PopupMenuDialog;

class OverflowClickListener implements android.view.View.OnClickListener {

    final InfoPageFragment fragment;

    OverflowClickListener(InfoPageFragment infopagefragment) {
        fragment = infopagefragment;
    }

    public void onClick(View view) {
        // The order of the entries matters: the select listener switches on the index, so
        // reordering these strings needs the same change in its cases.
        String as[] = new String[2];
        as[0] = App.getLocalizedText(R.string.menu_share);
        as[1] = App.getLocalizedText(R.string.menu_last_catalog_object);
        PopupMenuDialog popupmenudialog = new PopupMenuDialog(fragment.getActivity(), as);
        popupmenudialog.setListener(new RecentlyViewedSelectListener(this));
        popupmenudialog.setDismissed(true);
        popupmenudialog.show();
    }
}
