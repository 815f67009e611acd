/*
 * Menu item click that triggers the fragment's dispatchBack. Returning true marks the click as
 * handled, so no later handler acts on it.
 */
package com.fenlevex.fragments;

import android.view.MenuItem;

class ToolbarMenuItemClickListener implements MenuItem.OnMenuItemClickListener {
    final PageContainerFragment fragment;

    ToolbarMenuItemClickListener(PageContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        fragment.dispatchBack();
        return true;
    }
}
