/*
 * Cancel button handler for the comment mode of CategoriesSubFragment: each click asks the
 * fragment's listener to open page 2, passing no arguments.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import android.view.View;

class CancelClickListener implements View.OnClickListener
{
    final CategoriesSubFragment fragment;

    CancelClickListener(CategoriesSubFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.getListener().openPage(2, null);
    }
}
