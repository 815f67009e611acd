/*
 * Broadcast receiver that rebuilds the fragment's content and pushes fresh change lists into the
 * open tabs. It reinflates the content and sets up the top tabs. Then it matches each tab by
 * title, ignoring case, against the price, catalog, description and comments titles, and replaces
 * that tab's items with the matching change list. Nothing runs until infoBlock4 is set, and the
 * tab step also needs the pager adapter.
 */
package com.fenlevex.fragments.info_page_fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenlevex.fragments.TabFragment;

import java.util.Iterator;

class ChangesReceiver extends BroadcastReceiver {
    final InfoPageFragment fragment;

    ChangesReceiver(InfoPageFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onReceive(Context context, Intent intent) {
        if (fragment.infoBlock4 != null) {
            // inflateContent runs before the tab loop, so the change lists handed to the tabs are
            // read after it has run.
            fragment.inflateContent();
            if (fragment.pagerAdapter != null) {
                fragment.setupTopTabs();
                if (fragment.pagerAdapter.getTabs() != null) {
                    Iterator iterator = fragment.pagerAdapter.getTabs().iterator();
                    while (iterator.hasNext()) {
                        TabFragment tabfragment = (TabFragment) iterator.next();
                        // The adapter's tab list can hold null slots, and these are skipped.
                        if (tabfragment != null) {
                            // The four checks are separate ifs. A tab whose title matches more
                            // than one configured title gets replaceItems once for each match, in
                            // this order.
                            if (fragment.priceTabTitle.equalsIgnoreCase(tabfragment.getTabTitle())) {
                                tabfragment.replaceItems(fragment.priceChanges);
                            }
                            if (fragment.catalogTabTitle.equalsIgnoreCase(tabfragment.getTabTitle())) {
                                tabfragment.replaceItems(fragment.catalogChanges);
                            }
                            if (fragment.descriptionTabTitle.equalsIgnoreCase(tabfragment.getTabTitle())) {
                                tabfragment.replaceItems(fragment.descriptionChanges);
                            }
                            if (fragment.commentsTabTitle.equalsIgnoreCase(tabfragment.getTabTitle())) {
                                tabfragment.replaceItems(fragment.commentChanges);
                            }
                        }
                    }
                }
            }
        }
    }
}
