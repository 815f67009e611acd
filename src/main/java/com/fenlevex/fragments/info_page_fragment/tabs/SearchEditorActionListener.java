/*
 * Editor action handler for the search field: it consumes the keyboard search action by returning
 * true without other work, and returns false for other actions so default handling runs.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener
{
    final CategoriesSubFragment fragment;

    SearchEditorActionListener(CategoriesSubFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        if (actionId == EditorInfo.IME_ACTION_SEARCH)
        {
            return true;
        }
        return false;
    }
}
