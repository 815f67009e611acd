/*
 * Lets the EmojiEditFragment switch CategoriesSubFragment's header between its title state and its
 * comment state; it is set up only in the FIELD_ID 3 branch of setupViews. setOverlayFlags shows
 * the search icon and field by its two flags, shows the title only while input is hidden, and then
 * hides the keyboard. setOverlay(true) scrolls the list and puts the done button in place of icon,
 * menu and title; setOverlay(false) restores them.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import android.view.View;

import com.fenlevex.common.AppUtils;
import com.fenlevex.fragments.crop.OverlayListener;

class CommentOverlayListener implements OverlayListener
{
    final CategoriesSubFragment fragment;

    CommentOverlayListener(CategoriesSubFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void setOverlayFlags(boolean searchImage, boolean searchInput)
    {
        fragment.searchIcon.setVisibility(searchImage ? View.VISIBLE : View.GONE);
        fragment.searchField.setVisibility(searchInput ? View.VISIBLE : View.GONE);
        fragment.searchButton2.setVisibility(searchInput ? View.VISIBLE : View.GONE);

        fragment.titleView.setVisibility(!searchInput ? View.VISIBLE : View.GONE);

        if (!searchInput)
        {
            AppUtils.hideKeyboard(fragment.getActivity());
        }
    }

    @Override
    public void setOverlay(boolean visible, View.OnClickListener listener)
    {
        if (visible)
        {
            // Scrolls up by the summed height of all rows but the footer, as measured by
            // measureListHeight.
            fragment.listView.smoothScrollByOffset(-CategoriesSubFragment.measureListHeight(fragment.listView));

            fragment.doneLayout.setOnClickListener(listener);
            fragment.searchIcon.setVisibility(View.GONE);
            fragment.doneLayout.setVisibility(View.VISIBLE);
            fragment.menuButton.setVisibility(View.GONE);
            fragment.titleView.setVisibility(View.GONE);
        }
        else
        {
            fragment.searchIcon.setVisibility(View.VISIBLE);
            fragment.doneLayout.setVisibility(View.GONE);
            fragment.menuButton.setVisibility(View.VISIBLE);
            fragment.titleView.setVisibility(View.VISIBLE);
        }
    }
}
