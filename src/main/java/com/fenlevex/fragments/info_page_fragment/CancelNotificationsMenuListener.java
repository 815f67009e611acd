/*
 * Menu handler that asks for confirmation before cancelling all notifications. The work itself
 * runs in CancelNotificationsClickListener, which reaches the fragment through this listener's
 * fragment field.
 */
package com.fenlevex.fragments.info_page_fragment;

import android.view.MenuItem;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.common.AppUtils;
import com.fenlevex.data.AlertDialogBuilder;

class CancelNotificationsMenuListener implements MenuItem.OnMenuItemClickListener {
    final InfoPageFragment fragment;

    CancelNotificationsMenuListener(InfoPageFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onMenuItemClick(MenuItem menuitem) {
        // Only a positive listener is attached. Returning true marks the menu click as handled.
        AppUtils.showDialog((new AlertDialogBuilder(fragment.getActivity())).setTitle(App.getLocalizedText(R.string.menu_cancell_all_notification)).setMessage(App.getLocalizedText(R.string.are_you_sure_menu_cancel_all_notification)).setNegativeText(App.getLocalizedText(R.string.dialog_caps_no)).setPositiveText(App.getLocalizedText(R.string.dialog_caps_ok)).setPositiveListener(new CancelNotificationsClickListener(this)).create());
        return true;
    }
}
