/*
 * OverlayListener given to the page's emoji edit fragment. It switches the parent
 * InfoPageFragment's chrome between overlay mode, where doneLayout shows and runs the crop
 * listener, and normal mode, where the tab bar and footer bar show.
 */
package com.fenlevex.fragments.info_page_fragment.gallery;

import android.view.View;

import com.fenlevex.App;
import com.fenlevex.fragments.crop.OverlayListener;
import com.fenlevex.fragments.info_page_fragment.InfoPageFragment;

class FooterCallback implements OverlayListener {
    final ProductPageFragment outer;
    InfoPageFragment parentFragment;

    FooterCallback(ProductPageFragment productPageFragment) {
        outer = productPageFragment;
        // The parent is cached once, so this must be built while the page sits inside an
        // InfoPageFragment; the cast fails otherwise.
        parentFragment = (InfoPageFragment) outer.getParentFragment();
    }

    @Override
    public void setOverlayFlags(boolean visible, boolean gone) {
        // Only the second flag is read: true hides doneLayout and false shows it.
        parentFragment.doneLayout.setVisibility(gone ? View.GONE : View.VISIBLE);
    }


    @Override
    public void setOverlay(boolean visible, View.OnClickListener cropListener) {
        if (visible) {
            outer.listView.postDelayed(new DelayedTask(this), 50);

            parentFragment.doneLayout.setOnClickListener(cropListener);

            InfoPageFragment.searchButton.setVisibility(View.GONE);
            parentFragment.cardImage.setVisibility(View.GONE);
            parentFragment.doneLayout.setVisibility(View.VISIBLE);

            parentFragment.tabBar.setVisibility(View.GONE);
            parentFragment.footerBar.setVisibility(View.GONE);
        } else {


            // The cart image stays hidden while the search button shows. With an empty cart its
            // visibility is left as it was; otherwise it is shown. Example: search button hidden
            // and three cart items make the image visible.
            if (InfoPageFragment.searchButton.getVisibility() == View.VISIBLE) {
                parentFragment.cardImage.setVisibility(View.GONE);
            } else if (App.cartItems.size() == 0) {

            } else {
                parentFragment.cardImage.setVisibility(View.VISIBLE);
            }

            parentFragment.doneLayout.setVisibility(View.GONE);

            parentFragment.tabBar.setVisibility(View.VISIBLE);
            parentFragment.footerBar.setVisibility(View.VISIBLE);
        }
    }
}
