/*
 * Runs after a login that was started from the cart button has succeeded. It opens a fresh info
 * page for the same block, titled with the price filter text and carrying the catalogue's pack
 * quantities, and then pops one back-stack entry.
 */
package com.fenlevex.fragments.info_page_fragment.tabs;

import android.os.Bundle;

import com.fenlevex.App;
import com.fenlevex.R;
import com.fenlevex.fragments.activation.ActivationCallback;
import com.fenlevex.fragments.info_page_fragment.InfoPageFragment;

class CartActivationCallback
    implements ActivationCallback
{

    final CartLoginClickListener parent;

    CartActivationCallback(CartLoginClickListener listener)
    {
        parent = listener;
    }

    @Override
    public void onActivated()
    {
        InfoPageFragment infopagefragment = new InfoPageFragment();
        infopagefragment.setTitleFilter(App.getLocalizedText(R.string.filter_price));
        Bundle bundle = new Bundle();
        // CatalogFragment reads this key back in onCreateView, so the new page starts with the
        // same pack quantities.
        bundle.putSerializable("CHECKED_MAP", parent.parent.fragment.checkedMap);
        infopagefragment.setBlockInfo(parent.parent.fragment.getInfoBlock());
        infopagefragment.setArguments(bundle);
        // The new page is shown first and then one entry is popped from the back stack.
        parent.parent.fragment.getNavigator().showFragment(infopagefragment, true, false);
        parent.parent.fragment.getNavigator().popBackStack(1);
    }
}
