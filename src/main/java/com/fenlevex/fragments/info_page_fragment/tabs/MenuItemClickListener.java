/*
 * Toolbar menu click handler installed by CategoriesSubFragment.setupViews; its method returns
 * false for every item, whatever the id.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import android.support.v7.widget.ff;
import android.view.MenuItem;

import com.fenlevex.R;

class MenuItemClickListener implements ff
{
    final CategoriesSubFragment fragment;

    MenuItemClickListener(CategoriesSubFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean a(MenuItem menuItem)
    {
        if (menuItem.getItemId() == R.id.action_filter)
        {
        }
        return false;

    }
}
