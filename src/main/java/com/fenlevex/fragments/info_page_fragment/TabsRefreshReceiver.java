/*
 * Broadcast receiver that calls onTabShow on each non-null tab the pager adapter holds. It does
 * nothing until both the adapter and its tab list exist.
 */
package com.fenlevex.fragments.info_page_fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenlevex.fragments.TabFragment;

import java.util.Iterator;

class TabsRefreshReceiver extends BroadcastReceiver {
    final InfoPageFragment fragment;

    TabsRefreshReceiver(InfoPageFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onReceive(Context context, Intent intent) {
        if (fragment.pagerAdapter != null && fragment.pagerAdapter.getTabs() != null) {
            for (Iterator iterator = fragment.pagerAdapter.getTabs().iterator(); iterator.hasNext();) {
                TabFragment tabfragment = (TabFragment) iterator.next();
                // Null slots in the adapter's tab list are skipped rather than dereferenced.
                if (tabfragment != null) {
                    tabfragment.onTabShow();
                }
            }

        }
    }
}
