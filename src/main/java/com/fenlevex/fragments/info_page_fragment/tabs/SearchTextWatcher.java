/*
 * Filters the categories list on every edit of the search field and swaps the clear icon with the
 * second search button depending on whether the field is empty.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher
{
    final CategoriesSubFragment fragment;

    SearchTextWatcher(CategoriesSubFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after)
    {
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        // Does nothing until setupViews has created the adapter.
        if (fragment.adapter != null)
        {
            fragment.adapter.filter(s.toString());
            // Empty text, also after dispatchBack clears it, shows the search button; any text
            // shows the clear icon.
            if (s.length() == 0)
            {
                fragment.searchCancelIcon.setVisibility(View.GONE);
                fragment.searchButton2.setVisibility(View.VISIBLE);
            }
            else
            {
                fragment.searchCancelIcon.setVisibility(View.VISIBLE);
                fragment.searchButton2.setVisibility(View.GONE);
            }

        }
    }
}
