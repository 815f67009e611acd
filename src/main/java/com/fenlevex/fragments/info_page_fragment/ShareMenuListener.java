/*
 * Menu handler that shows a short toast with the gift button text and returns true to mark the
 * click as handled.
 */
package com.fenlevex.fragments.info_page_fragment;

import android.view.MenuItem;
import android.widget.Toast;

import com.fenlevex.App;
import com.fenlevex.R;

class ShareMenuListener implements MenuItem.OnMenuItemClickListener {
    final InfoPageFragment fragment;

    ShareMenuListener(InfoPageFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onMenuItemClick(MenuItem menuitem) {
        Toast.makeText(fragment.getActivity(), App.getLocalizedText(R.string.gift_button_text), Toast.LENGTH_SHORT).show();
        return true;
    }
}
