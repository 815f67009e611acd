/*
 * Toolbar navigation handler: each click calls the fragment's dispatchBack, which first closes an
 * open search.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import android.view.View;

class BackClickListener implements View.OnClickListener
{
    final CategoriesSubFragment fragment;

    BackClickListener(CategoriesSubFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.dispatchBack();
    }
}
