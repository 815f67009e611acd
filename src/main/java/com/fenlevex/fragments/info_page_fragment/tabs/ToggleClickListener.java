/*
 * Click handler shared by the two footer rows in comment mode: it picks srochnoToggle or
 * opasnoToggle by the clicked view's id and flips its checked state, so tapping anywhere on the
 * row toggles it.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import android.view.View;
import android.widget.ToggleButton;

import com.fenlevex.R;

class ToggleClickListener implements View.OnClickListener
{
    final CategoriesSubFragment fragment;

    ToggleClickListener(CategoriesSubFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        ToggleButton selectedButton = null;
        // Only these two ids reach it, since setupViews attaches it to just these layouts.
        switch (v.getId())
        {
            case R.id.layoutSrochno:
                selectedButton = fragment.srochnoToggle;
                break;
            case R.id.layoutOpasno:
                selectedButton = fragment.opasnoToggle;
                break;
        }

        if (selectedButton.isChecked())
        {
            selectedButton.setChecked(false);
        }
        else
        {
            selectedButton.setChecked(true);
        }
    }
}
