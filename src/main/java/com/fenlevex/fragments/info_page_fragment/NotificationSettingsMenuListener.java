/*
 * Menu handler that opens the notification settings for the fragment's infoBlock4. If settings are
 * stored, it pushes the list page. If none are stored, it first shows the list page through
 * onPageChanged and then pushes an editor filled with a default setting.
 */
package com.fenlevex.fragments.info_page_fragment;

import android.view.MenuItem;

import com.fenlevex.App;
import com.fenlevex.data.notifications.NotificationHelper;
import com.fenlevex.data.notifications.NotificationSettings;
import com.fenlevex.fragments.notifications.NotificationFragment;
import com.fenlevex.fragments.notifications.NotificationListFragment;

import java.util.List;

class NotificationSettingsMenuListener implements MenuItem.OnMenuItemClickListener {
    final InfoPageFragment fragment;

    NotificationSettingsMenuListener(InfoPageFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onMenuItemClick(MenuItem menuitem) {
        List<NotificationSettings> list = App.notificationStore.findNotifications(fragment.infoBlock4);
        NotificationListFragment infocategorypagefragment = new NotificationListFragment();
        infocategorypagefragment.setBlockInfo(fragment.infoBlock4);
        // For example, two stored settings push only the list page, while zero stored settings put
        // a new-notification editor on top of the list.
        if (list.size() > 0) {
            fragment.getListener().pushPage(infocategorypagefragment);
        } else {
            fragment.getListener().onPageChanged(infocategorypagefragment, false, false);
            // createDefault is called with null, null, true, and its result is bound into the
            // editor before the editor is pushed.
            NotificationSettings notificationsettings = NotificationHelper.createDefault(null, null, true);
            NotificationFragment notificationfragment = new NotificationFragment();
            notificationfragment.setBlockInfo(fragment.infoBlock4);
            notificationfragment.bindViews(notificationsettings);
            fragment.listener.pushPage(notificationfragment);
        }
        return true;
    }
}
