/*
 * Menu handler that shows a yes/no confirmation before deleting all notifications of the current
 * block. The yes button runs DeleteNotificationsClickListener and the no button runs
 * DeleteNotificationsDismissListener; both reach the fragment through this listener's fragment
 * field.
 */
package com.fenlevex.fragments.info_page_fragment;

import android.view.MenuItem;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.common.AppUtils;
import com.fenlevex.data.AlertDialogBuilder;

class DeleteNotificationsMenuListener implements MenuItem.OnMenuItemClickListener {
    final InfoPageFragment fragment;

    DeleteNotificationsMenuListener(InfoPageFragment fragment) {
        this.fragment = fragment;
    }
    public boolean onMenuItemClick(MenuItem menuitem) {
        AlertDialogBuilder alertdialogbuilder = new AlertDialogBuilder(fragment.getActivity());
        alertdialogbuilder.setTitle(App.getLocalizedText(R.string.menu_delete_all_notification)).setMessage(App.getLocalizedText(R.string.are_you_sure_menu_delete_all_notification)).setNegativeText(App.getLocalizedText(R.string.dialog_caps_no)).setPositiveText(App.getLocalizedText(R.string.dialog_caps_ok)).setNegativeListener(new DeleteNotificationsDismissListener(this)).setPositiveListener(new DeleteNotificationsClickListener(this));
        // All texts and listeners are set on the builder before create is called. Returning true
        // marks the menu click as handled.
        AppUtils.showDialog(alertdialogbuilder.create());
        return true;
    }
}
