/*
 * Listener that changes the drawer lock mode of the host activity, which it casts to BaseActivity.
 * Method a sets mode 1, method b sets mode 0, and both return true.
 */
package com.fenlevex.fragments.info_page_fragment;

import android.support.v4.view.as;
import android.view.MenuItem;

import com.fenlevex.BaseActivity;

class SearchExpandListener implements as {
    final InfoPageFragment fragment;

    SearchExpandListener(InfoPageFragment fragment) {
        this.fragment = fragment;
    }

    public boolean a(MenuItem menuitem) {
        ((BaseActivity) fragment.getActivity()).getDrawerLayout().setDrawerLockMode(1);
        return true;
    }

    public boolean b(MenuItem menuitem) {
        ((BaseActivity) fragment.getActivity()).getDrawerLayout().setDrawerLockMode(0);
        return true;
    }
}
