/*
 * Query listener on the toolbar SearchView: a ignores the query and returns false; b filters the
 * fragment's adapter, or returns true without filtering while the adapter is null.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import android.support.v7.widget.eo;

class SearchQueryListener implements eo
{
    final CategoriesSubFragment fragment;

    SearchQueryListener(CategoriesSubFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean a(String query)
    {
        return false;
    }

    @Override
    public boolean b(String query)
    {
        if (fragment.adapter == null)
        {
            return true;
        }

        fragment.adapter.filter(query);
        return false;
    }
}
